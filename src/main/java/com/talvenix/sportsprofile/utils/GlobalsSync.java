/*
 * Keeps per-user values as one JSON object in the SharedPreferences file "SYNC_GLOBAL" under
 * "prefs", each name mapped to an entry {"v": value, "c": write count}. putGlobal raises the count
 * on every write so GlobalsMergeCallback can tell which side is newer, and syncGlobals runs that
 * merge against the current user's server row. Every read parses the stored string again.
 */
package com.talvenix.sportsprofile.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import bolts.Task;

import app.data.parse.CloudSession;
import app.data.parse.GlobalsObject;

import com.parse.ParseQuery;
import com.parse.ParseUser;

import org.json.JSONObject;

public class GlobalsSync {

    /**
     * The whole object replaces the stored string; apply updates the in-memory preferences at once
     * and writes to disk later, so a following loadGlobals already sees the change.
     */
    static void saveGlobals(JSONObject prefs) {
        SharedPreferences sp = CloudSession.getContext().getSharedPreferences("SYNC_GLOBAL", Context.MODE_PRIVATE);
        sp.edit().putString("prefs", prefs.toString()).apply();
    }

    /**
     * Never returns null: an absent, empty or unparsable string yields an empty object.
     */
    static JSONObject loadGlobals() {
        try {
            SharedPreferences sp = CloudSession.getContext().getSharedPreferences("SYNC_GLOBAL", Context.MODE_PRIVATE);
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
        JSONObject prefs = loadGlobals();
        return prefs.optJSONObject(name);
    }

    public static boolean hasGlobal(String name) {
        // есть ли параметр?
        return getEntry(name) != null;
    }

    /**
     * Read-modify-write of the whole store: the first write of a name gives c 1 and the next gives
     * c 2. Errors are only logged.
     */
    public static void putGlobal(String name, Object value) {
        try {
            // нужно записать значение
            JSONObject prefs = loadGlobals();
            JSONObject entry = prefs.optJSONObject(name);
            if (entry == null) {
                // параметр не существует
                entry = new JSONObject();
                entry.put("c", 0);
            }

            entry.put("v", value);
            entry.put("c", entry.optInt("c") + 1);

            prefs.put(name, entry);
            saveGlobals(prefs);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A missing entry and a "v" that is not a number both give 0.0.
     */
    public static double getDouble(String field) {
        JSONObject entry = getEntry(field);
        if (entry == null)
            return 0.0;
        return entry.optDouble("v", 0.0);
    }

    public static String getString(String field, String def) {
        JSONObject entry = getEntry(field);
        if (entry == null)
            return def;
        return entry.optString("v", def);
    }

    public static Task<Boolean> syncGlobals() {
        Log.d("# Parse merge", "mergeGlobals");

        // ищем данные на сервере
        ParseQuery<GlobalsObject> prefsQuery = ParseQuery.getQuery(GlobalsObject.class);
        prefsQuery.whereEqualTo("user", ParseUser.getCurrentUser());
        // continueWith runs the callback on success and on failure, which lets the merge treat a
        // missing row as a new one.
        return prefsQuery.getFirstInBackground().continueWith(new GlobalsMergeCallback());
    }
}
