/*
 * Syncs per-workout statistics both ways between local storage and Parse cloud records of the
 * current user and app. mergeAllStatistics and mergeStatistics fetch the cloud records and decode
 * each record's "data" JSON into a WorkoutSession. mergeRecords then diffs those sessions against
 * StatisticsStore's local list. Changes flowing down are written locally at once, while changes
 * flowing up are collected into ParseObjects and saved in the background. The returned boolean
 * reports only whether local data changed.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;

import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import bolts.Task;

import app.core.Settings2;
import app.data.parse.CloudSession;
import app.data.parse.ParseWorkout;
import app.data.parse.WorkoutObject;
import com.talvenix.sportsman.Superset;
import com.talvenix.sportsprofile.utils.ListMerger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public final class StatisticsMerger {
    public static long lastSyncTime;

    public StatisticsMerger() {
    }

    /**
     * Builds an unsaved cloud record for one session; mergeRecords passes the statistics id as
     * workout and the session's JSON as data.
     */
    public static WorkoutObject newStatRecord(String workout, JSONObject data) {
        WorkoutObject statRecord = ParseObject.create(WorkoutObject.class);
        statRecord.put("user", ParseUser.getCurrentUser());
        statRecord.put("app", CloudSession.getAppName());
        statRecord.put("data", data);
        statRecord.put("workout", workout);
        return statRecord;
    }

    /**
     * Works like newStatRecord but creates a ParseWorkout and also sets the type field from tab.
     */
    public static ParseWorkout newCustomRecord(String workout, JSONObject data, String tab) {
        ParseWorkout statRecord = ParseObject.create(ParseWorkout.class);
        statRecord.put("user", ParseUser.getCurrentUser());
        statRecord.put("app", CloudSession.getAppName());
        statRecord.put("workout", workout);
        statRecord.put("type", tab);
        statRecord.put("data", data);
        return statRecord;
    }

    public static Task<Boolean> mergeAllStatistics() {
        Log.d("# Parse merge", "mergeAllStatistics");
        ParseQuery<WorkoutObject> query = ParseQuery.getQuery(WorkoutObject.class);
        query.whereEqualTo("user", ParseUser.getCurrentUser());
        query.whereEqualTo("app", CloudSession.getAppName());
        // findAll gathers the matching records for this user and app across every workout. The
        // continuation runs only if that task succeeds.
        return CloudSession.findAll(query).onSuccessTask((task) -> {
            List<WorkoutObject> records = (List) task.getResult();
            Map<String, List<WorkoutSession>> mapCloudTraining = new HashMap<>();

            Iterator<WorkoutObject> recordIterator = records.iterator();

            // Groups decoded sessions by each record's workout field; records with a null or empty
            // workout are dropped.
            while (recordIterator.hasNext()) {
                ParseObject obj = recordIterator.next();
                String workout = obj.getString("workout");
                if (!TextUtils.isEmpty(workout)) {
                    List<WorkoutSession> list = mapCloudTraining.get(workout);
                    if (list == null) {
                        list = new ArrayList<>();
                        mapCloudTraining.put(workout, list);
                    }

                    WorkoutSession session = WorkoutSession.fromJson(obj.getJSONObject("data"));
                    list.add(session);
                }
            }

            // The ids to merge are every exercise name plus every superset not marked removed, and
            // the set drops duplicates. Cloud groups whose workout is not among these ids are
            // never merged.
            Set<String> allRequiredIds = new HashSet<>();
            Iterator iterator = ExerciseUtils.getExerciseNames().iterator();
            while (iterator.hasNext()) {
                allRequiredIds.add((String) iterator.next());
            }

            iterator = StatisticsStore.loadSupersets(false).iterator();
            while (iterator.hasNext()) {
                Superset superset = (Superset) iterator.next();
                if (superset.removed) {
                    continue;
                }

                allRequiredIds.add(superset.getId());
            }

            boolean updated = false;

            List list;
            for (String id : allRequiredIds) {
                // An id with no cloud records still goes through mergeRecords with an empty list,
                // so its local sessions still reach the diff.
                list = mapCloudTraining.get(id);
                if (list == null) {
                    list = Collections.emptyList();
                } else {
                    Collections.sort(list);
                }

                // Using |= keeps merging every remaining id after one has reported a local change.
                updated |= mergeRecords(id, list, records);
            }

            Log.d("# Parse merge", "mergeAllStatistics finished");
            return Task.forResult(updated);
        });
    }

    public static Task<Boolean> mergeStatistics(String id) {
        Log.d("# Parse merge", "mergeStatistics id = " + id);
        ParseQuery<WorkoutObject> query = ParseQuery.getQuery(WorkoutObject.class);
        query.whereEqualTo("user", ParseUser.getCurrentUser());
        query.whereEqualTo("app", CloudSession.getAppName());
        query.whereEqualTo("workout", id);
        // Performs the same fetch as mergeAllStatistics, filtered to one workout, so every
        // returned record belongs to id.
        return CloudSession.findAll(query).onSuccessTask((task) -> {
            List<WorkoutObject> records = (List) task.getResult();
            List<WorkoutSession> cloudSessions = new ArrayList<>();

            for (WorkoutObject obj : records) {
                cloudSessions.add(WorkoutSession.fromJson(obj.getJSONObject("data")));
            }

            return Task.forResult(mergeRecords(id, cloudSessions, records));
        });
    }

    public static boolean mergeRecords(String id, List<WorkoutSession> cloudSessions, List<WorkoutObject> records) {
        // The id "test" is never merged and always reports no change.
        if ("test".equals(id)) {
            return false;
        } else {
            Log.d("# Parse merge", "mergeStatistics id = " + id);
            ArrayList<WorkoutSession> sessions = StatisticsStore.loadStatistics(id, true);
            Collections.sort(cloudSessions);
            // ListMerger.diff compares the local list with the sorted cloud list using
            // StatisticComparator. It yields changes that each carry a type and a session value.
            List result = ListMerger.diff(sessions, cloudSessions, new StatisticComparator());
            List toSave = new ArrayList();
            boolean updated = false;
            Iterator it = result.iterator();

            while (it.hasNext()) {
                ListMerger.Change statistic = (ListMerger.Change) it.next();

                // Branches are chosen by the ordinal of the change type, so the order of
                // ListMerger's type constants decides which branch runs.
                switch (statistic.type.ordinal()) {
                    case 0: {
                        // Changed in the cloud: replace the local entry with the same date
                        WorkoutSession changed = (WorkoutSession) statistic.value;
                        // The local list is reloaded for each change, so every replacement builds
                        // on the previously saved list. The first entry with the same date is
                        // replaced, and the whole list is stored as JSON under the key built from
                        // "pref_statistics_" and id. If no date matches, the list is written back
                        // unchanged and updated is still set.
                        ArrayList<WorkoutSession> list = StatisticsStore.loadStatistics(id, true);
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).date == changed.date) {
                                list.set(i, changed);
                                break;
                            }
                        }

                        Settings2.putString(Utils.concat("pref_statistics_", id), JsonUtils.toJson(list));
                        updated = true;
                        break;
                    }
                    case 1: {
                        // Changed locally: update the matching cloud record
                        WorkoutSession session = (WorkoutSession) statistic.value;
                        long date = session.date;
                        WorkoutObject match = null;

                        // Finds the first record whose data JSON has the same date (optLong gives
                        // 0 when date is missing) and overwrites its data with the session's JSON.
                        // If nothing matches, the change is dropped.
                        for (WorkoutObject value : records) {
                            if (date == value.getJSONObject("data").optLong("date")) {
                                value.put("data", session.toJson());
                                match = value;
                                break;
                            }
                        }

                        if (match != null) {
                            toSave.add(match);
                        }
                        break;
                    }
                    case 2:
                        // Ordinal 2 adds the session to the local store, and ordinal 3 creates a
                        // new cloud record for it.
                        StatisticsStore.addStatistic(id, (WorkoutSession) statistic.value);
                        updated = true;
                        break;
                    case 3:
                        toSave.add(newStatRecord(id, ((WorkoutSession) statistic.value).toJson()));
                        break;
                    default:
                        break;
                }
            }

            if (!toSave.isEmpty()) {
                // The save runs in the background and is not awaited, so mergeRecords returns
                // before the upload finishes and its result does not reflect upload failures.
                ParseObject.saveAllInBackground(toSave);
            }

            Log.d("# Parse merge", "mergeStatistics finished id = " + id);
            // True only when ordinal 0 or 2 changed local data; changes that only go to the cloud
            // leave it false.
            return updated;
        }
    }

}
