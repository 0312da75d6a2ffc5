/*
 * Keeps this app's synced preferences as one JSON string under "prefs" in the SharedPreferences
 * file "SYNC_PREFS", each name mapped to {"v": value, "c": write count}. putPref raises the count
 * on every write, and syncPrefs merges the store with the server row for the current user and app
 * id through PrefsMergeCallback.
 */
package com.talvenix.sportsprofile.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import bolts.Task;

import app.data.parse.CloudSession;
import app.data.parse.PrefsObject;

import com.parse.ParseQuery;
import com.parse.ParseUser;

import org.json.JSONObject;

public class PrefsSync {

    /**
     * The stored string is replaced whole; apply updates memory at once and disk later.
     */
    static void savePrefs(JSONObject prefs) {
        SharedPreferences sp = CloudSession.getContext().getSharedPreferences("SYNC_PREFS", Context.MODE_PRIVATE);
        sp.edit().putString("prefs", prefs.toString()).apply();
    }

    /**
     * Absent, empty or unparsable data gives an empty object, never null.
     */
    static JSONObject loadPrefs() {
        try {
            SharedPreferences sp = CloudSession.getContext().getSharedPreferences("SYNC_PREFS", Context.MODE_PRIVATE);
            String json = sp.getString("prefs", null);
            if (TextUtils.isEmpty(json))
                return new JSONObject();
            return new JSONObject(json);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new JSONObject();
    }

    private static JSONObject getEntry(String name) {
        JSONObject prefs = loadPrefs();
        return prefs.optJSONObject(name);
    }

    /**
     * The first write of a name stores c 1 and each later write adds one, so the side with more
     * writes wins the merge. Failures are only logged.
     */
    public static void putPref(String name, Object value) {
        try {
            // нужно записать значение
            JSONObject prefs = loadPrefs();
            JSONObject entry = prefs.optJSONObject(name);
            if (entry == null) {
                // параметр не существует
                entry = new JSONObject();
                entry.put("c", 0);
            }

            entry.put("v", value);
            entry.put("c", entry.optInt("c") + 1);

            prefs.put(name, entry);
            savePrefs(prefs);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static Task<Boolean> syncPrefs() {
        Log.d("# Parse merge", "mergePrefs");

        // ищем данные на сервере
        ParseQuery<PrefsObject> prefsQuery = ParseQuery.getQuery(PrefsObject.class);
        prefsQuery.whereEqualTo("user", ParseUser.getCurrentUser());
        // The app filter keeps the preferences of different apps for the same user in separate
        // rows.
        prefsQuery.whereEqualTo("app", CloudSession.getAppId());
        return prefsQuery.getFirstInBackground().continueWith(new PrefsMergeCallback());
    }

    public static int getInt(String field) {
        return getInt(field, 0);
    }

    public static int getInt(String field, int def) {
        JSONObject entry = getEntry(field);
        if (entry == null)
            return def;
        // A missing entry gives def; a "v" of 2.7 gives 2, and a non-numeric one gives def.
        return entry.optInt("v", def);
    }
}
