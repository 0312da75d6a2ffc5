/*
 * Runs after the server lookup for the current user's globals row and merges its JSON with the
 * local copy from GlobalsSync key by key, keeping for each key the entry with the higher counter
 * "c". Local changes are saved through GlobalsSync.saveGlobals and server changes with a blocking
 * save, and the task's result tells whether the local copy changed. A missing row starts a new,
 * empty one; any other lookup error is rethrown so the returned task faults.
 */
package com.talvenix.sportsprofile.utils;

import android.util.Log;

import bolts.Continuation;
import bolts.Task;

import app.data.parse.GlobalsObject;

import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseUser;

import java.util.HashSet;
import java.util.Iterator;

import org.json.JSONObject;

final class GlobalsMergeCallback implements Continuation<GlobalsObject, Boolean> {

    @Override
    public Boolean then(Task<GlobalsObject> task) throws Exception {
        GlobalsObject globals;
        if (task.isFaulted()) {
            Exception ex = task.getError();
            // getFirstInBackground fails with OBJECT_NOT_FOUND when no row matches, which is the
            // normal case on a user's first sync.
            if ((ex instanceof ParseException) && ((ParseException) ex).getCode() == ParseException.OBJECT_NOT_FOUND) {
                globals = ParseObject.create(GlobalsObject.class);
                globals.setUser(ParseUser.getCurrentUser());
                // The new row reaches the server only through the save at the end, which runs only
                // if some local entry is copied into it.
                globals.setData(new JSONObject());
            } else
                throw ex;
        } else
            globals = task.getResult();

        // разбираем данные с сервера
        JSONObject remote = globals.getData();

        // разбираем локальные данные
        JSONObject local = GlobalsSync.loadGlobals();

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
            JSONObject remoteObj = remote.optJSONObject(key);

            // A local entry with c 3 against a server entry with c 2 replaces the server one, c 2
            // against c 3 goes the other way, and equal counters leave both sides unchanged even
            // if their "v" values differ.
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
                // The key came only from the server, so it is copied into the local store.
                leftChanged = true;
            }
        }

        if (leftChanged)
            GlobalsSync.saveGlobals(local);
        if (rightChanged) {
            globals.setData(remote);
            // save blocks and throws on failure, faulting the task after the local store has
            // already been written above.
            globals.save();
        }

        Log.d("# Parse merge", "mergeGlobals finished");
        // Only local changes count, so a merge that updated just the server returns false.
        return leftChanged;
    }
}
