/*
 * Keeps a JSON map of counted preference entries in the SYNC_PREFS SharedPreferences under "prefs"
 * and syncs it with Parse. recordPrefUpdate bumps an entry's counter on each local change, and
 * mergeRemotePrefs reconciles the local map with the remote row by those counters. loadLocalPrefs
 * supplies the local map to both and falls back to an empty object.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;

import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import bolts.Continuation;
import bolts.Task;

import app.data.parse.CloudSession;
import app.data.parse.PrefsObject;

import java.util.HashSet;
import java.util.Iterator;

import org.json.JSONObject;

public final class PrefsSyncHelper {
    /**
     * Merges per-key entries between local SYNC_PREFS and one remote PrefsObject row per user and
     * app. Each entry holds a value "v" and a counter "c"; the higher counter wins and equal
     * counters leave both sides as they are. The task's result is true only when local data
     * changed.
     */
    public static Task<Boolean> mergeRemotePrefs() {
        Log.d("# Parse merge", "mergePrefs");
        ParseQuery<PrefsObject> query = ParseQuery.getQuery(PrefsObject.class);
        query.whereEqualTo("user", ParseUser.getCurrentUser());
        query.whereEqualTo("app", CloudSession.getAppId());
        // continueWith runs the block whether the query succeeded or failed, so failures are
        // sorted out inside it; any exception thrown here faults the returned task.
        return query.getFirstInBackground().continueWith((Continuation<PrefsObject, Boolean>) task -> {
            boolean changes;
            PrefsObject prefs;

            if (task.isFaulted()) {
                Exception e = task.getError();
                // OBJECT_NOT_FOUND means this user has no row for the app yet, so a new one with
                // empty data is built; it is saved only if merging gives it entries.
                if (e instanceof ParseException && ((ParseException) e).getCode() == ParseException.OBJECT_NOT_FOUND) {
                    prefs = ParseObject.create(PrefsObject.class);
                    prefs.put("user", ParseUser.getCurrentUser());
                    prefs.put("app", CloudSession.getAppId());
                    prefs.put("data", new JSONObject());
                } else {
                    throw e;
                }
            } else {
                prefs = task.getResult();
            }

            JSONObject remoteData = prefs.getJSONObject("data");
            JSONObject localData = loadLocalPrefs();

            // Union of both key sets, so each entry on either side is visited once.
            HashSet<String> keys = new HashSet<>();
            Iterator<?> iter = remoteData.keys();
            while (iter.hasNext()) {
                String key = (String) iter.next();
                keys.add(key);
            }
            iter = localData.keys();
            while (iter.hasNext()) {
                String key = (String) iter.next();
                keys.add(key);
            }

            JSONObject localPref;
            JSONObject remotePref;
            changes = false;
            boolean remoteChanges = false;
            for (String key : keys) {
                localPref = localData.optJSONObject(key);
                remotePref = remoteData.optJSONObject(key);
                // A local entry that is missing or not a JSON object is replaced by the remote
                // one.
                if (localPref == null) {
                    localData.put(key, remotePref);
                    changes = true;
                } else {
                    if (remotePref == null) {
                        remoteData.put(key, localPref);
                        remoteChanges = true;
                    } else {
                        // e.g. local c 3 against remote c 2 sends the local entry up; c 2 against
                        // 3 pulls the remote one down.
                        if (localPref.optInt("c") > remotePref.optInt("c")) {
                            remoteData.put(key, localPref);
                            remoteChanges = true;
                        } else if (localPref.optInt("c") < remotePref.optInt("c")) {
                            localData.put(key, remotePref);
                            changes = true;
                        }
                    }
                }
            }

            // Local data is written before the remote save, so a failing save still leaves the
            // merged local copy stored.
            if (changes) {
                CloudSession.getContext().getSharedPreferences("SYNC_PREFS", 0).edit().putString("prefs", localData.toString()).apply();
            }
            if (remoteChanges) {
                prefs.put("data", remoteData);
                // save() blocks and throws on failure, which faults the task returned by
                // mergeRemotePrefs.
                prefs.save();
            }
            Log.d("# Parse merge", "mergePrefs finished");

            return changes;
        });
    }

    public static void recordPrefUpdate(String key, Integer value) {
        try {
            JSONObject localData = loadLocalPrefs();
            JSONObject prefData = localData.optJSONObject(key);
            if (prefData == null) {
                prefData = new JSONObject();
                prefData.put("c", 0);
            }
            prefData.put("v", value);
            // The counter rises by one per local change, e.g. a new key goes from 0 to 1 and c 4
            // goes to 5, so the next merge prefers this value over a remote copy with a lower
            // counter.
            prefData.put("c", prefData.optInt("c") + 1);
            localData.put(key, prefData);
            CloudSession.getContext().getSharedPreferences("SYNC_PREFS", 0).edit().putString("prefs", localData.toString()).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static JSONObject loadLocalPrefs() {
        try {
            String json = CloudSession.getContext().getSharedPreferences("SYNC_PREFS", 0).getString("prefs", null);
            // No stored string yields an empty map; unparsable JSON also ends in an empty map
            // through the catch.
            if (TextUtils.isEmpty(json)) {
                return new JSONObject();
            }
            return new JSONObject(json);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new JSONObject();
    }
}
