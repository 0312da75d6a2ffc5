/*
 * Runs after the lookup for the current user's preferences row for this app and merges it with
 * PrefsSync's local copy key by key, keeping the entry with the higher counter "c" and copying
 * keys found on only one side. Local changes go through PrefsSync.savePrefs and server changes
 * through a blocking save, and the result tells whether the local copy changed. A missing row is
 * replaced by a new one; other errors are rethrown and fault the task.
 */
package com.talvenix.sportsprofile.utils;

import android.util.Log;

import bolts.Continuation;
import bolts.Task;

import app.data.parse.CloudSession;
import app.data.parse.PrefsObject;

import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseUser;

import java.util.HashSet;
import java.util.Iterator;

import org.json.JSONObject;

final class PrefsMergeCallback implements Continuation<PrefsObject, Boolean> {

    @Override
    public Boolean then(Task<PrefsObject> task) throws Exception {
        PrefsObject prefs;
        if (task.isFaulted()) {
            Exception ex = task.getError();
            if ((ex instanceof ParseException) && ((ParseException) ex).getCode() == ParseException.OBJECT_NOT_FOUND) {
                prefs = ParseObject.create(PrefsObject.class);
                prefs.setUser(ParseUser.getCurrentUser());
                // The new row is tagged with the app id as well as the user, matching both filters
                // of the syncPrefs query, so the next sync finds it.
                prefs.setApp(CloudSession.getAppId());
                prefs.setData(new JSONObject());
            } else
                throw ex;
        } else
            prefs = task.getResult();

        // разбираем данные с сервера
        JSONObject remote = prefs.getData();

        // разбираем локальные данные
        JSONObject local = PrefsSync.loadPrefs();

        // leftChanged marks writes to the local store, rightChanged writes to the server data.
        boolean leftChanged = false, rightChanged = false;

        HashSet<String> keys = new HashSet<String>();

        Iterator<?> keyIterator = remote.keys();
        while (keyIterator.hasNext()) {
            String key = (String) keyIterator.next();
            keys.add(key);
        }

        keyIterator = local.keys();
        while (keyIterator.hasNext()) {
            String key = (String) keyIterator.next();
            keys.add(key);
        }

        Iterator<String> iterator = keys.iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            JSONObject localObj = local.optJSONObject(key);
            // optJSONObject returns null both for an absent key and for a value that is not a JSON
            // object.
            JSONObject remoteObj = remote.optJSONObject(key);

            // With local c 5 and remote c 4 the local entry goes to the server; with equal counts
            // neither side changes, even if the values differ.
            if (localObj != null) {
                // локальный объект есть

                if (remoteObj == null) {
                    // удалённого нет - переносим в удалённый
                    remote.put(key, localObj);
                    rightChanged = true;
                } else if (localObj.optInt("c") > remoteObj.optInt("c")) {
                    // в локальном больше версий - переносим в удалённый
                    remote.put(key, localObj);
                    rightChanged = true;
                } else if (localObj.optInt("c") < remoteObj.optInt("c")) {
                    // в удалённом больше версий - переносим в локальные
                    local.put(key, remoteObj);
                    leftChanged = true;
                }
            } else {
                // локальных объект нет
                local.put(key, remoteObj);
                leftChanged = true;
            }
        }

        if (leftChanged)
            PrefsSync.savePrefs(local);
        if (rightChanged) {
            prefs.setData(remote);
            // If save throws, the task faults, but the local store written above stays saved.
            prefs.save();
        }

        Log.d("# Parse merge", "mergePrefs finished");
        return leftChanged;
    }

}
