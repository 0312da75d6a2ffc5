/*
 * Reconciles locally stored workout, superset and statistics data with the copies kept on the
 * Parse backend. mergeAll is the full pass: it checks login and a 30-second throttle, then chains
 * mergeUserData and the step classes in a fixed order as Bolts continuations. Every query built
 * here is limited to the current ParseUser and CloudSession.getAppName(). mergeStatisticsLists
 * does the per-exercise diff: local changes go through AppSettings, and remote ones are batched
 * for a background save.
 */
package com.talvenix.sportsman.support;

import android.util.Log;

import com.talvenix.sportsman.AppSettings;
import com.talvenix.sportsman.WorkoutRecord;
import com.talvenix.sportsman.helpers.WorkoutFormat;
import com.talvenix.sportsprofile.utils.ListMerger;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

import app.data.parse.CloudSession;
import app.data.parse.ParseWorkout;
import app.data.parse.WorkoutObject;
import bolts.Task;

public class ParseMerger {
	/**
	 * Time in ms of the last merge isMergeDue allowed. Starting at 0 makes the first call in a
	 * process due, and being static makes the throttle shared by all callers.
	 */
	private static long lastMergeTime = 0;

	public static Task<Boolean> mergeAll() {
		if (!CloudSession.isLoggedIn())
			return Task.forResult(false);
		// Checked after login, so a logged-out call does not use up the window. The window is
		// taken as soon as a merge starts, whether or not it later succeeds.
		if (!isMergeDue())
			return Task.forResult(false);
		// onSuccessTask skips the remaining steps once one faults or is cancelled, and the
		// returned Task carries that failure.
		return mergeUserData().onSuccessTask(new PrefsSyncStep()).onSuccessTask(new GlobalsSyncStep()).onSuccessTask(new WorkoutsMergeStart()).onSuccessTask(new SupersetsMergeStart()).onSuccessTask(new StatisticsMergeStart());
	}

	public static Task<Boolean> mergeAllStatistics() {
		Log.d("# Parse merge", "mergeAllStatistics");
		ParseQuery<WorkoutObject> query = ParseQuery.getQuery(WorkoutObject.class);
		query.whereEqualTo("user", ParseUser.getCurrentUser());
		query.whereEqualTo("app", CloudSession.getAppName());
		return CloudSession.findAll(query, 1000).onSuccessTask(new StatisticsMerger());
	}

	public static Task<Void> mergeUserData() {
		Log.d("# Parse merge", "mergeUserData");
		return CloudSession.loadUserData().onSuccess(new UserDataMergeStep());
	}

	private static boolean isMergeDue() {
		long now = System.currentTimeMillis();
		// E.g. last = 100000 and now = 125000 gives 25000, which is not above 30000, so the result
		// is false and last is unchanged. At now = 131000 the gap is 31000, so the result is true
		// and last becomes 131000. A gap of exactly 30000 is not enough.
		boolean isDue = now - lastMergeTime > 30 * 1000;
		if (isDue) {
			lastMergeTime = now;
		}
		return isDue;
	}

	static Task<Void> mergeSupersets() {
		Log.d("# Parse merge", "mergeSupersets");
		ParseQuery<ParseWorkout> query = ParseQuery.getQuery(ParseWorkout.class);
		query.whereEqualTo("user", ParseUser.getCurrentUser());
		query.whereEqualTo("app", CloudSession.getAppName());
		query.whereEqualTo("type", "circuit");
		// SupersetsMerger runs only if the fetch succeeds, and SupersetsUpdatedNotifier only if
		// that merge succeeds.
		return CloudSession.findAll(query).onSuccessTask(new SupersetsMerger()).onSuccess(new SupersetsUpdatedNotifier());
	}

	static Task<Void> mergeWorkouts() {
		Log.d("# Parse merge", "mergeWorkouts");
		ParseQuery<ParseWorkout> query = ParseQuery.getQuery(ParseWorkout.class);
		query.whereEqualTo("user", ParseUser.getCurrentUser());
		query.whereEqualTo("app", CloudSession.getAppName());
		query.whereEqualTo("type", "strange");
		return CloudSession.findAll(query).onSuccessTask(new WorkoutsMerger()).onSuccess(new WorkoutsUpdatedNotifier());
	}

	/**
	 * Builds an unsaved object; nothing reaches Parse until the caller saves it.
	 */
	static ParseWorkout createWorkout(String id, String type, JSONObject json) {
		ParseWorkout workout = ParseObject.create(ParseWorkout.class);
		workout.setUser(ParseUser.getCurrentUser());
		workout.setApp(CloudSession.getAppName());
		workout.setWorkoutId(id);
		workout.setType(type);
		workout.setData(json);
		return workout;
	}

	public static Task<Boolean> mergeStatistics(String id) {
		Log.d("# Parse merge", "mergeStatistics id = " + id);
		ParseQuery<WorkoutObject> query = ParseQuery.getQuery(WorkoutObject.class);
		query.whereEqualTo("user", ParseUser.getCurrentUser());
		query.whereEqualTo("app", CloudSession.getAppName());
		query.whereEqualTo("workout", id);
		// Fetches only remote statistics whose "workout" field equals id, and
		// ExerciseStatsMergeStep receives the same id.
		return CloudSession.findAll(query, 300).onSuccessTask(new ExerciseStatsMergeStep(id));
	}

	static boolean mergeStatisticsLists(String exerciseId, List<WorkoutRecord> localStats, List<WorkoutObject> remoteStats) {
		// The "test" exercise is never merged; false means nothing local changed.
		if ("test".equals(exerciseId))
			return false;

		Log.d("# Parse merge", "mergeStatistics id = " + exerciseId);
		List<WorkoutRecord> currentStats = AppSettings.getStatistics(exerciseId, true);
		// Sorts the caller's list in place by WorkoutRecord's natural order before comparing.
		Collections.sort(localStats);
		// Left is what AppSettings holds now and right is the localStats argument. Left cases are
		// written to local storage, and right cases to Parse objects.
		List<ListMerger.Change<WorkoutRecord>> changes = WorkoutFormat.listWorkoutChanges(currentStats, localStats);
		boolean localChanged = false;
		List<WorkoutObject> savedStats = new ArrayList<WorkoutObject>();
		for (ListMerger.Change<WorkoutRecord> change : changes) {
			switch (change.type) {
			case UpdateInLeft:
				AppSettings.updateStatistic(exerciseId, change.value);
				localChanged = true;
				break;
			case AppendLeft:
				AppSettings.addStatistic(exerciseId, change.value);
				localChanged = true;
				break;
			case UpdateInRight:
				// A remote update needs a remote object whose data "date" equals the record's
				// date; without one, the change is dropped.
				WorkoutObject remote = updateStatistic(remoteStats, change.value);
				if (remote != null) {
					savedStats.add(remote);
				}
				break;
			case AppendRight:
				savedStats.add(createStatistic(exerciseId, change.value.toJson()));
				break;
			}
		}
		if (!savedStats.isEmpty()) {
			// The save is not awaited, so the return value reports only local changes, not whether
			// Parse accepted the batch.
			ParseObject.saveAllInBackground(savedStats);
		}

		Log.d("# Parse merge", "mergeStatistics finished id = " + exerciseId);
		return localChanged;
	}

	public static WorkoutObject createStatistic(String id, JSONObject json) {
		WorkoutObject workout = ParseObject.create(WorkoutObject.class);
		workout.setUser(ParseUser.getCurrentUser());
		workout.setApp(CloudSession.getAppName());
		workout.setData(json);
		workout.setWorkout(id);
		return workout;
	}

	/**
	 * Matches by exact date; optLong gives 0 when the stored JSON has no "date", so a record dated
	 * 0 would match such an object. Only the first match is updated and saved in the background.
	 */
	private static WorkoutObject updateStatistic(List<WorkoutObject> remoteStats, WorkoutRecord item) {
		long time = item.date;
		for (WorkoutObject workout : remoteStats) {
			long objTime = workout.getData().optLong("date");
			if (time == objTime) {
				workout.setData(item.toJson());
				workout.saveInBackground();
				return workout;
			}
		}
		return null;
	}
}
