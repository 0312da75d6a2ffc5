/*
 * Turns each screen request into an Intent and starts it from whichever activity
 * Program.getCurrentActivity reports as current. Most methods pack an id and flags into a Bundle
 * and pass it to startFragmentActivity. That method goes through buildFragmentIntent, which puts
 * the fragment's class name under "fragment" and the Bundle under "params" for MainActivity. The
 * settings, video and activation methods build a plain Intent for their own activity instead, and
 * do nothing when no activity is current. All methods are static and keep no state.
 */
package com.talvenix.sportsman.support;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.preference.PreferenceFragment;
import androidx.fragment.app.Fragment;

import com.talvenix.sportsman.Program;
import com.talvenix.sportsman.WorkoutRecord;
import com.talvenix.sportsman.activities.ActivationActivity;
import com.talvenix.sportsman.activities.MainActivity;
import com.talvenix.sportsman.activities.SettingsActivity;
import com.talvenix.sportsman.activities.YoutubeActivity;
import com.talvenix.sportsman.fragments.AddExerciseFragment;
import com.talvenix.sportsman.fragments.DaySelectFragment;
import com.talvenix.sportsman.fragments.ItemListFragment;
import com.talvenix.sportsman.fragments.MainFragment;
import com.talvenix.sportsman.fragments.ScheduleFragment;
import com.talvenix.sportsman.fragments.StatisticsFragment;
import com.talvenix.sportsman.supersets.EditSupersetFragment;
import com.talvenix.sportsman.supersets.StatisticsFragment2;
import com.talvenix.sportsman.supersets.SupersetResultFragment;
import com.talvenix.sportsman.supersets.SupersetTrainingFragment;
import com.talvenix.sportsman.supersets.WorkoutMasterFragment;
import com.talvenix.sportsman.fragments2.MasterFragment;
import com.talvenix.sportsman.fragments2.WorkoutResultFragment;
import com.talvenix.sportsman.helpers.ExerciseUtils;

public class Navigator {
	/**
	 * Because keepStack is true, MainFragment becomes the root of a cleared task, so earlier
	 * screens in that task can no longer be reached with Back.
	 */
	public static void openHomeScreen(boolean toMainScreen) {
		Bundle bundle = new Bundle();
		if (toMainScreen)
			bundle.putBoolean("clear_stack", true);
		// Passing true also sets FLAG_ACTIVITY_NEW_TASK with FLAG_ACTIVITY_CLEAR_TASK and forces
		// "clear_stack" into the arguments, whatever toMainScreen is.
		Navigator.startFragmentActivity(MainActivity.class, MainFragment.class, bundle, true);
	}

	/**
	 * Opens EditSupersetFragment with no "id" key; openMainDefaultWithId opens the same screen
	 * with an id.
	 */
	public static void openMainDefault() {
		Navigator.startFragmentActivity(MainActivity.class, EditSupersetFragment.class, new Bundle(), false);
	}

	/**
	 * Like the other id-only openers, the id goes under "id" and keepStack is false, which adds
	 * only FLAG_ACTIVITY_SINGLE_TOP and leaves the back stack in place.
	 */
	public static void openExercise(String id) {
		Bundle args = new Bundle();
		args.putString("id", id);
		Navigator.startFragmentActivity(MainActivity.class, SupersetTrainingFragment.class, args, false);
	}

	public static void openWorkout(String id) {
		Bundle args = new Bundle();
		args.putString("id", id);
		Navigator.startFragmentActivity(MainActivity.class, WorkoutMasterFragment.class, args, false);
	}

	public static void openTraining(String id) {
		Bundle args = new Bundle();
		args.putString("id", id);
		Navigator.startFragmentActivity(MainActivity.class, StatisticsFragment2.class, args, false);
	}

	/**
	 * ExerciseUtils.getExerciseFragment picks the fragment class at run time from the same id that
	 * is passed as "id", so one value both chooses and configures the screen.
	 */
	public static void openFragmentById(String id) {
		Bundle args = new Bundle();
		args.putString("id", id);
		Navigator.startFragmentActivity(MainActivity.class, ExerciseUtils.getExerciseFragment(id), args, false);
	}

	public static void openResult(String id) {
		Bundle args = new Bundle();
		args.putString("id", id);
		Navigator.startFragmentActivity(MainActivity.class, MasterFragment.class, args, false);
	}

	public static void openSummary(String id) {
		Bundle args = new Bundle();
		args.putString("id", id);
		// Fully qualified because more than one StatisticsFragment is used: this one from
		// fragments2, the imported one from fragments in openPrograms, and one from supersets in
		// openStatisticFragment.
		Navigator.startFragmentActivity(MainActivity.class, com.talvenix.sportsman.fragments2.StatisticsFragment.class, args, false);
	}

	/**
	 * The record is sent as its toString() text under "stat", so the screen gets a string, not the
	 * object. "skip_stack" is always true and "close_on_finish" copies isMainScreen.
	 */
	public static void openStatisticDetail(String workoutId, WorkoutRecord stat, boolean isMainScreen) {
		Bundle args = new Bundle();
		args.putString("id", workoutId);
		args.putString("stat", stat.toString());
		args.putBoolean("close_on_finish", isMainScreen);
		args.putBoolean("skip_stack", true);
		Navigator.startFragmentActivity(MainActivity.class, WorkoutResultFragment.class, args, false);
	}

	public static void openRest(String workoutId, int valueId) {
		Bundle args = new Bundle();
		args.putString("id", workoutId);
		args.putBoolean("go_to_rest", true);
		// "go_to_rest" and "current_value" go to whichever fragment getExerciseFragment picks for
		// this id.
		args.putInt("current_value", valueId);
		Navigator.startFragmentActivity(MainActivity.class, ExerciseUtils.getExerciseFragment(workoutId), args, false);
	}

	public static void openAbout() {
		Navigator.startFragmentActivity(MainActivity.class, AddExerciseFragment.class, new Bundle(), false);
	}

	/**
	 * Generic entry for callers that choose the fragment themselves. args must be non-null when
	 * keepStack is true, because buildFragmentIntent writes "clear_stack" into the caller's Bundle
	 * in place.
	 */
	public static void openFragment(Class<? extends Fragment> fragmentClass, Bundle args, boolean keepStack) {
		Navigator.startFragmentActivity(MainActivity.class, fragmentClass, args, keepStack);
	}

	public static void openHelp() {
		Navigator.startFragmentActivity(MainActivity.class, ItemListFragment.class, new Bundle(), false);
	}

	/**
	 * Opens SettingsActivity with no extras; openSettingsFragment opens it on a single page
	 * instead.
	 */
	public static void openSettings() {
		Activity activity = Program.getCurrentActivity();
		if (activity == null)
			return;
		Intent intent = new Intent(activity, SettingsActivity.class);
		activity.startActivity(intent);
	}

	public static void openPrograms() {
		Navigator.startFragmentActivity(MainActivity.class, StatisticsFragment.class, new Bundle(), false);
	}

	public static void openMainDefaultWithId(String packageId) {
		Bundle args = new Bundle();
		args.putString("id", packageId);
		Navigator.startFragmentActivity(MainActivity.class, EditSupersetFragment.class, args, false);
	}

	public static void openTrainingPlan(String planId) {
		Bundle args = new Bundle();
		args.putString("id", planId);
		Navigator.startFragmentActivity(MainActivity.class, DaySelectFragment.class, args, false);
	}

	/**
	 * Same arguments as openStatisticDetail, but the target is SupersetResultFragment.
	 */
	public static void openStatisticEdit(String workoutId, WorkoutRecord stat, boolean isMainScreen) {
		Bundle args = new Bundle();
		args.putString("id", workoutId);
		args.putString("stat", stat.toString());
		args.putBoolean("close_on_finish", isMainScreen);
		args.putBoolean("skip_stack", true);
		Navigator.startFragmentActivity(MainActivity.class, SupersetResultFragment.class, args, false);
	}

	/**
	 * Unlike the detail and edit openers, this one sets neither "close_on_finish" nor
	 * "skip_stack".
	 */
	public static void openStatisticFragment(String supersetId, WorkoutRecord superset) {
		Bundle args = new Bundle();
		args.putString("id", supersetId);
		args.putString("stat", superset.toString());
		Navigator.startFragmentActivity(MainActivity.class, com.talvenix.sportsman.supersets.StatisticsFragment.class, args, false);
	}

	/**
	 * type, id and title are forwarded unchanged; a null value is stored as null under its key.
	 */
	public static void openWorkoutEdit(String type, String workoutId, String title) {
		Bundle args = new Bundle();
		args.putString("id", workoutId);
		args.putString("title", title);
		args.putString("type", type);
		Navigator.startFragmentActivity(MainActivity.class, ScheduleFragment.class, args, false);
	}

	/**
	 * A null youtubeId ends the call before any activity is looked up; title may be null and is
	 * passed as is.
	 */
	public static void openVideo(String youtubeId, String title) {
		if (youtubeId == null)
			return;
		Activity activity = Program.getCurrentActivity();
		if (activity == null)
			return;
		Intent intent = new Intent(activity, YoutubeActivity.class);
		intent.putExtra("video_id", youtubeId);
		intent.putExtra("title", title);
		activity.startActivity(intent);
	}

	public static void openSettingsFragment(Class<?> fragment) {
		Activity activity = Program.getCurrentActivity();
		if (activity == null)
			return;
		Intent intent = new Intent(activity, SettingsActivity.class);
		// EXTRA_SHOW_FRAGMENT names the preference fragment to show at start, and EXTRA_NO_HEADERS
		// hides the header list, so a PreferenceActivity opens straight on that page.
		intent.putExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT, fragment.getName());
		intent.putExtra(PreferenceActivity.EXTRA_NO_HEADERS, true);
		activity.startActivity(intent);
	}

	public static void openActivation() {
		Activity activity = Program.getCurrentActivity();
		if (activity == null)
			return;
		Intent intent = new Intent(activity, ActivationActivity.class);
		activity.startActivity(intent);
	}

	/**
	 * The outcome comes back to the current activity's onActivityResult with this requestCode;
	 * openActivation starts the same screen without expecting a result.
	 */
	public static void openActivationForResult(int requestCode) {
		Activity activity = Program.getCurrentActivity();
		if (activity == null)
			return;
		Intent intent = new Intent(activity, ActivationActivity.class);
		activity.startActivityForResult(intent, requestCode);
	}

	/**
	 * Being public, it can build the Intent from any Context without starting it; only the class
	 * name is stored, so the fragment is not created here.
	 */
	public static Intent buildFragmentIntent(Context context, Class<? extends Activity> activityClass,
			Class<? extends Fragment> fragmentClass, Bundle fragmentArguments, boolean keepStack) {
		Intent intent = new Intent(context, activityClass);
		if (keepStack) {
			// FLAG_ACTIVITY_CLEAR_TASK only acts together with FLAG_ACTIVITY_NEW_TASK. It wipes
			// the target task so the activity starts as its new root, and "clear_stack" marks the
			// same request in the arguments.
			intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			fragmentArguments.putBoolean("clear_stack", true);
		} else {
			// SINGLE_TOP alone: if the target activity is already on top, that instance receives
			// the Intent through onNewIntent instead of a new copy being stacked.
			intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		}
		intent.putExtra("fragment", fragmentClass.getName());
		intent.putExtra("params", fragmentArguments);
		return intent;
	}

	private static void startFragmentActivity(Class<? extends Activity> activityClass,
			Class<? extends Fragment> fragmentClass, Bundle fragmentArguments, boolean keepStack) {
		// The new screen is started from, and stacked on, whatever activity is current at call
		// time.
		Activity currentActivity = Program.getCurrentActivity();
		Intent intent = buildFragmentIntent(currentActivity, activityClass, fragmentClass,
				fragmentArguments, keepStack);
		currentActivity.startActivity(intent);
	}
}
