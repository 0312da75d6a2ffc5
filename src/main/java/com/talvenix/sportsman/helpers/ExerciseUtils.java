/*
 * Maps exercise ids to Android resources and screens by name. Most lookups first reduce a custom
 * "e#" id to its stored base id, then build a resource name such as "do_<base>" and resolve it
 * through Resources.getIdentifier. It also supplies the fixed list of built-in exercise ids, their
 * fitness activity type strings and fragment classes. Small helpers sum and format rep lists and
 * run the exercise diff used by sync.
 */
package com.talvenix.sportsman.helpers;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

import com.talvenix.sportsman.AppSettings;
import com.talvenix.sportsman.Program;
import com.talvenix.sportsman.R;
import com.talvenix.sportsman.WorkoutItem;
import com.talvenix.sportsman.fragments.AddExerciseFragment;
import com.talvenix.sportsman.fragments2.WorkoutFragment;
import com.talvenix.sportsman.fragments2.WorkoutPlankFragment;
import com.talvenix.sportsprofile.utils.ListMerger;

import java.util.ArrayList;
import java.util.List;

public class ExerciseUtils {

	/**
	 * Falls back to the generic circle drawable when no drawable is named after the base id.
	 */
	public static int getIconRes(String exerciseId) {
		int r = getResourceId(Program.appContext, getBaseId(exerciseId), "drawable");
		if(r == 0) r = R.drawable.circle;
		return r;
	}

	/**
	 * No fallback here: returns 0 when no "<base>_white" drawable exists.
	 */
	public static int getWhiteIconRes(String exerciseId) {
		return getResourceId(Program.appContext, getBaseId(exerciseId) + "_white", "drawable");
	}

	public static String getExerciseTitle(String exerciseId) {
		// Custom "e#" ids use the stored title, or the id itself when no record is stored, "add"
		// uses a fixed string, and all others read "title_<id>".
		if(isCustomExercise(exerciseId)) {
			WorkoutItem exercise = AppSettings.findExercise(exerciseId);
			return exercise != null ? exercise.title : exerciseId;
		}

		if("add".equals(exerciseId))
			return Program.appContext.getString(R.string.title_add_exercise);
		
		return getStringByName("title_" + exerciseId);
	}

	public static String getBeginWorkoutText(String exerciseId) {
		String key = "begin_workout_text_" + getBaseId(exerciseId);
		return getStringByName(key);
	}

	public static String getEnterRepsText(String exerciseId) {
		String key = "enter_reps_text_" + getBaseId(exerciseId);
		return getStringByName(key);
	}

	/**
	 * Picks the plural resource "do_<base>" by value and also passes value as the format argument.
	 */
	public static String getDoneSummary(String exerciseId, int value) {
		String key = "do_" + getBaseId(exerciseId);
		return getPluralsByName(key, value);
	}

	public static String getYouDoneText(String exerciseId, int value) {
		String key = "you_done_" + getBaseId(exerciseId);
		return getPluralsByName(key, value);
	}

	/**
	 * Custom exercises have no video text. Built-ins read "video_<id>" with the raw id, not the
	 * base id, and a missing resource throws inside getString, which is caught here and gives
	 * null.
	 */
	public static String getVideoText(String exerciseId) {
		if(isCustomExercise(exerciseId))
			return null;
		
		try {
			String key = "video_" + exerciseId;
			return getStringByName(key);
		}
		catch(Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Builds a new list on each call, so callers such as getAllExerciseIds can append to it.
	 */
	public static List<String> getGoogleFitExercises() {
		List<String> result = new ArrayList<>();
		result.add("pull_ups");
		result.add("dips");
		result.add("push_ups");
		result.add("bench_dips");
		result.add("sit_ups");
		result.add("leg_rises");
		result.add("hang_leg_raises");
		result.add("squats");
		result.add("plank");
		result.add("burpees");
		result.add("jump_rope");
		
		// self-checking
		for(String id : result) {
			if(getGoogleFitType(id) == null) {
				Log.e(ExerciseUtils.class.getName(), "Exercise for Google Fit not set: " + id);
			}
		}
		
		return result;
	}

	/**
	 * Built-in ids come first, then the custom exercise ids from AppSettings, then the "add"
	 * pseudo-id last.
	 */
	public static List<String> getAllExerciseIds() {
		List<String> result = getGoogleFitExercises();
		List<WorkoutItem> customExercises = AppSettings.getExercises(false);
		for(WorkoutItem customExercise : customExercises) {
			result.add(customExercise.id);
		}
		result.add("add");
		return result;
	}

	public static boolean isCustomExercise(String exerciseId) {
		return exerciseId.startsWith("e#");
	}

	/**
	 * Resolves through the base id, so a custom exercise based on "squats" maps to "squat". Both
	 * leg-raise ids share "leg_raise", and unknown bases give null.
	 */
	public static String getGoogleFitType(String exerciseId) {
		String baseId = getBaseId(exerciseId);
		
		switch(baseId) {
			case "pull_ups":
				return "pullup";
			case "dips":
				return "dip";
			case "push_ups":
				return "pushup";
			case "bench_dips":
				return "dip.triceps";
			case "sit_ups":
				return "situp";
			case "leg_rises":
			case "hang_leg_raises":
				return "leg_raise";
			case "squats":
				return "squat";
			case "plank":
				return "plank";
			case "burpees":
				return "burpee";
			case "jump_rope":
				return "jumping_jack";
		}

		return null;
	}

	/**
	 * Plank gets its own fragment, "add" opens the add-exercise fragment, the other listed bases
	 * share WorkoutFragment, and any other base yields null.
	 */
	public static Class<? extends androidx.fragment.app.Fragment> getExerciseFragment(String exerciseId) {
		String baseId = getBaseId(exerciseId);
		
		switch(baseId) {
			case "pull_ups":
			case "dips":
			case "push_ups":
			case "bench_dips":
			case "sit_ups":
			case "leg_rises":
			case "squats":
			case "burpees":
			case "hang_leg_raises":
			case "jump_rope":
				return WorkoutFragment.class;
			case "plank":
				return WorkoutPlankFragment.class;
			case "add":
				return AddExerciseFragment.class;
		}

		return null;
	}
	
	/**
	 * Returns 0 when the app package has no resource of that name and type.
	 */
	private static int getResourceId(Context context, String name, String type) {
		Resources resources = context.getResources();
		return resources.getIdentifier(name, type, context.getPackageName());
	}

	/**
	 * An unknown name makes getIdentifier return 0, and getString(0) then throws
	 * Resources.NotFoundException.
	 */
	private static String getStringByName(String name) {
		Context context = Program.appContext;
		int id = getResourceId(context, name, "string");
		return context.getString(id);
	}

	public static String getPluralsByName(String key, int value) {
		Context context = Program.appContext;
		int id = getResourceId(context, key, "plurals");
		return context.getResources().getQuantityString(id, value, value);
	}

	public static int getXmlRes(String exerciseId) {
		return getResourceId(Program.appContext, getBaseId(exerciseId), "xml");
	}

	/**
	 * Custom ids map to their stored baseId. Built-in ids, and custom ids with no stored record,
	 * come back unchanged.
	 */
	public static String getBaseId(String exerciseId) {
		if(!isCustomExercise(exerciseId))
			return exerciseId;

		WorkoutItem exercise = AppSettings.findExercise(exerciseId);
		if(exercise == null)
			return exerciseId;
		
		return exercise.baseId;
	}

	/**
	 * An empty list gives 0; a null element throws on unboxing.
	 */
	public static int sumValues(List<Integer> values) {
		int result = 0;

		for(int i = 0; i < values.size(); i++) {
			result += values.get(i);
		}

		return result;
	}

	/**
	 * For example, [10, 8, 6] gives "10 + 8 + 6"; an empty list gives "" and null gives null.
	 */
	public static String joinSums(List<Integer> values) {
		if(values == null)
			return null;

		StringBuilder result = new StringBuilder();

		for(int i = 0; i < values.size(); i++) {
			if(i > 0)
				result.append(" + ");
			result.append(values.get(i).toString());
		}

		return result.toString();
	}
	
	/**
	 * WorkoutsMerger sorts both lists before calling this.
	 */
	public static List<ListMerger.Change<WorkoutItem>> mergeExercises(List<WorkoutItem> left, List<WorkoutItem> right) {
		return ListMerger.diff(left, right, new ExerciseComparator());
	}
}
