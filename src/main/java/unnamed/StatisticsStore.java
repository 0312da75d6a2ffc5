/*
 * Persists workout data as JSON strings in the app's preferences through the inherited AppSettings
 * accessors: exercise and superset lists, per-exercise statistics, activation, display and
 * notification flags, and the current program day. Lists are read in full, changed in memory and
 * written back whole, so each save replaces the stored array. Statistics are sorted and
 * deduplicated on load. restoreBackup merges backed-up statistics with the local ones entry by
 * entry, while other backed-up values replace local ones.
 */
package unnamed;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.talvenix.sportsman.AppSettings;
import com.talvenix.sportsman.Program;
import com.talvenix.sportsman.Superset;
import com.talvenix.sportsman.WorkoutItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public final class StatisticsStore extends AppSettings {

    /**
     * Loads every session, including removed ones, so the rewrite keeps them; the returned count
     * includes removed sessions and the one just added.
     */
    public static int addStatistic(String exerciseID, WorkoutSession workoutSession) {
        ArrayList<WorkoutSession> exerciseStats = loadStatistics(exerciseID, true);
        exerciseStats.add(workoutSession);
        putString("pref_statistics_" + exerciseID, JsonUtils.toJson(exerciseStats));
        return exerciseStats.size();
    }

    /**
     * Removed exercises are searched too; the first match by id wins, and null is returned when
     * none matches.
     */
    public static WorkoutItem findExercise(String exerciseID) {
        for (WorkoutItem exercise : loadExercises(true))
            if (TextUtils.equals(exerciseID, exercise.id)) return exercise;
        return null;
    }

    public static boolean isActivated(String programId) {
        // A purchase unlocks every program; otherwise the stored flag decides, and a program with
        // no stored flag counts as activated.
        if (Purchases.isPurchased(Program.appContext))
            return true;
        return getBoolean("pref_activated_" + programId, true);
    }

    public static void setActivated(String programId, boolean activated) {
        putBoolean("pref_activated_" + programId, activated);
    }

    /**
     * A missing or empty preference yields an empty list. If an entry fails to parse, the
     * exception ends the loop and the exercises read before it are still returned.
     */
    public static ArrayList<WorkoutItem> loadExercises(boolean includeDeleted) {
        ArrayList<WorkoutItem> result = new ArrayList<>();
        try {
            String jsonString = getString("pref_exercises");
            if (!TextUtils.isEmpty(jsonString)) {
                JSONArray array = new JSONArray(jsonString);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject obj = array.getJSONObject(i);
                    WorkoutItem exercise = WorkoutItem.fromJson(obj);
                    if(includeDeleted || !exercise.removed)
                        result.add(exercise);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static void saveExercises(ArrayList<WorkoutItem> exercises) {
        JSONArray array = new JSONArray();
        try {
            for (WorkoutItem exercise : exercises)
                array.put(exercise.toJson());
            putString("pref_exercises", array.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static ArrayList<Superset> loadSupersets(boolean includeDeleted) {
        ArrayList<Superset> result = new ArrayList<>();
        try {
            String jsonString = getString("pref_supersets");
            if (!TextUtils.isEmpty(jsonString)) {
                JSONArray array = new JSONArray(jsonString);
                for (int i = 0; i < array.length(); i++) {
                    // An entry that is not an object is skipped, so the entries after it still load.
                    JSONObject obj = array.optJSONObject(i);
                    if (obj == null) continue;
                    Superset s = Superset.fromJson(obj);
                    // Ids starting with "s#s#" are left out whether or not removed entries are
                    // requested.
                    if ((includeDeleted || !s.removed) && !s.getId().startsWith("s#s#"))
                        result.add(s);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static Superset findSupersetById(String id) {
        // Only non-removed supersets are searched.
        for (Superset s : loadSupersets(false))
            if (TextUtils.equals(id, s.getId())) return s;
        return null;
    }

    /**
     * Replaces the stored superset that has the same id, keeping its position, or appends it when
     * the id is new; null or id-less supersets are ignored. Removed entries are loaded too, so the
     * rewrite keeps them.
     */
    public static void saveSuperset(Superset superset) {
        if (superset == null || TextUtils.isEmpty(superset.getId())) return;

        ArrayList<Superset> all = loadSupersets(true);

        for (int i = 0; i < all.size(); i++) {
            if (TextUtils.equals(all.get(i).getId(), superset.getId())) {
                all.set(i, superset);
                saveSupersets(all);
                return;
            }
        }

        all.add(superset);
        saveSupersets(all);
    }

    public static void saveSupersets(ArrayList<Superset> supersets) {
        JSONArray array = new JSONArray();
        // If any toJson call throws, the error is logged and nothing is written, so the stored
        // array stays as it was.
        try {
            for (Superset item : supersets)
                array.put(item.toJson());
            putString("pref_supersets", array.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sorting puts equal sessions next to each other, so keeping only the first of each run drops
     * every duplicate: sessions sorted as A, A, B become A, B.
     */
    public static ArrayList<WorkoutSession> loadStatistics(String exerciseID, boolean includeDeleted) {
        ArrayList<WorkoutSession> exerciseStats = JsonUtils.fromJson(getString("pref_statistics_" + exerciseID));
        Collections.sort(exerciseStats);
        ArrayList<WorkoutSession> result = new ArrayList<>(exerciseStats.size());
        WorkoutSession last = null;
        for (WorkoutSession stat : exerciseStats) {
            if (last == null || last.compareTo(stat) != 0)
                result.add(stat);
            last = stat;
        }
        // Removed sessions are filtered only after deduplication, so the first stored of two equal
        // sessions decides whether the pair counts as removed.
        if(includeDeleted)
            return result;

        ArrayList<WorkoutSession> filtered = new ArrayList<>();
        for (WorkoutSession stat : result)
            if (!stat.removed)
                filtered.add(stat);
        return filtered;
    }

    public static boolean isActive(String id) {
        // Reads the "active_" key straight from the preferences, separate from the
        // "pref_activated_" flag used by isActivated, and defaults to false.
        return getPreferences().getBoolean("active_" + id, false);
    }

    public static void setActive(String id, boolean active) {
        SharedPreferences prefs = getPreferences();
        prefs.edit().putBoolean("active_" + id, active).apply();
    }

    public static String getWorkoutMusicFile() {
        SharedPreferences prefs = getPreferences();
        return prefs.getString("pref_workout_music_file", null);
    }

    public static String getRestMusicFile() {
        SharedPreferences prefs = getPreferences();
        return prefs.getString("pref_rest_music_file", null);
    }

    public static boolean isNotificationEnabled(int day, String programId) {
        return getBoolean("pref_notification_enabled_" + programId + day, false);
    }

    public static int[] getNotificationTime(int day, String programId) {
        // Falls back to 12:00 when nothing is stored or the value does not split into exactly two
        // parts; "07:30" gives {7, 30}. Non-numeric parts make parseInt throw
        // NumberFormatException to the caller.
        int[] result = new int[]{
                12,
                0
        };
        String hhmm = getString("pref_notification_time_" + programId + day);
        if (TextUtils.isEmpty(hhmm)) return result;

        String[] parts = hhmm.split(":");
        if (parts.length != 2) return result;

        result[0] = Integer.parseInt(parts[0]);
        result[1] = Integer.parseInt(parts[1]);
        return result;
    }

    public static void setCurrentDay(int day, String programId) {
        // The day goes through PrefsSyncHelper under the "curDay_" key, which getCurrentDay reads
        // back.
        PrefsSyncHelper.recordPrefUpdate(Utils.buildKey("curDay_", programId), day);
    }

    public static int getCurrentDay(String programId) {
        String currentDayPrefsKey = Utils.buildKey("pref_current_day_", programId);
        String syncedKey = Utils.buildKey("curDay_", programId);
        // moves a value stored under the old key to the synced key
        if (prefs().contains(currentDayPrefsKey)) {
            PrefsSyncHelper.recordPrefUpdate(syncedKey, getInt(currentDayPrefsKey, 0));
            removeKey(currentDayPrefsKey);
        }
        // Each synced entry is a JSON object holding its value under "v"; -1 means no day has been
        // recorded.
        JSONObject row = PrefsSyncHelper.loadLocalPrefs().optJSONObject(syncedKey);
        if (row == null) return -1;
        return row.optInt("v", -1);
    }

    /**
     * Merges a backed-up statistics list into the stored one like the merge step of merge sort, so
     * both lists are expected to be in compareTo order. The result goes to the editor only if at
     * least one entry came from the backup; otherwise the stored value is left untouched.
     */
    public static void mergeStatistics(SharedPreferences.Editor editor, String key, String jsonString) {
        ArrayList<Comparable> mine = JsonUtils.fromJson(getString(key));
        ArrayList<Comparable> theirs = JsonUtils.fromJson(jsonString);
        ArrayList<Comparable> newList = new ArrayList<>();

        int mineIndex = 0, theirsIndex = 0;
        boolean changed = false;
        // Example: mine [A, C] and theirs [B, plus an entry equal to C but marked removed] merge
        // to A, B and the removed C, with changed set because both B and the removed C came from
        // theirs.
        while (mineIndex < mine.size() || theirsIndex < theirs.size()) {
            int compareResult;
            if (mineIndex >= mine.size()) {
                newList.add(theirs.get(theirsIndex));
                theirsIndex++;
                changed = true;
                continue;
            } else if (theirsIndex >= theirs.size()) {
                newList.add(mine.get(mineIndex));
                mineIndex++;
                continue;
            } else if ((compareResult = mine.get(mineIndex).compareTo(theirs.get(theirsIndex))) < 0) {
                newList.add(mine.get(mineIndex));
                mineIndex++;
                continue;
            } else if (compareResult > 0) {
                newList.add(theirs.get(theirsIndex));
                theirsIndex++;
                changed = true;
                continue;
            }

            // same entry on both sides: a removed one wins
            WorkoutSession mineSession = (WorkoutSession) mine.get(mineIndex);
            WorkoutSession theirsSession = (WorkoutSession) theirs.get(theirsIndex);
            // -1 when only the local entry is removed, +1 when only the backup's is; on a tie the
            // local entry is kept.
            final int result = (mineSession.removed == theirsSession.removed) ? 0 : (mineSession.removed) ? -1 : +1;
            if (result < 0) {
                newList.add(mine.get(mineIndex));
            } else if (result > 0) {
                newList.add(theirs.get(theirsIndex));
                changed = true;
            } else {
                newList.add(mine.get(mineIndex));
            }
            mineIndex++;
            theirsIndex++;
        }

        // The editor is not applied here; restoreBackup applies it together with the other
        // restored values.
        if (changed)
            editor.putString(key, JsonUtils.toJson(newList));
    }

    public static void markStatistics(String key, ArrayList<WorkoutSession> deleted) {
        // Sessions are matched by exact date value, and every match is flagged removed rather than
        // deleted, so the flag stays in storage and wins over an unremoved copy in
        // mergeStatistics.
        ArrayList<WorkoutSession> stats = loadStatistics(key, true);
        for (WorkoutSession stat : stats) {
            for (WorkoutSession ws : deleted)
                if (stat.date == ws.date)
                    stat.removed = true;
        }
        // The whole list is rewritten, so duplicates collapsed by loadStatistics also disappear
        // from storage.
        putString(Utils.buildKey("pref_statistics_", key), JsonUtils.toJson(stats));
    }

    public static boolean isShown(String id) {
        // Items are shown unless explicitly hidden.
        return getBoolean("pref_show_" + id, true);
    }

    public static void restoreBackup(SharedPreferences settings, String backup) {
        try {
            JSONObject backupJson = new JSONObject(backup);
            Iterator<String> keys = backupJson.keys();

            SharedPreferences.Editor editor = settings.edit();

            while (keys.hasNext()) {
                final String key = keys.next();
                // Values are stored by their JSON type, with doubles narrowed to float; nested
                // objects, arrays and nulls match no branch and are skipped. Keys containing
                // "statistics" are merged rather than replaced.
                Object value = backupJson.opt(key);
                if (value instanceof String) {
                    if (key.contains("statistics"))
                        mergeStatistics(editor, key, (String) value);
                    else
                        editor.putString(key, (String) value);
                } else if (value instanceof Boolean)
                    editor.putBoolean(key, (Boolean) value);
                else if (value instanceof Double)
                    editor.putFloat(key, ((Double) value).floatValue());
                else if (value instanceof Integer)
                    editor.putInt(key, (Integer) value);
                else if (value instanceof Long)
                    editor.putLong(key, (Long) value);
            }
            // The timestamp records the restore time; apply comes last, so nothing is written
            // unless the whole backup parses and every key is processed.
            editor.putLong("pref_key_timestamp", System.currentTimeMillis());
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
