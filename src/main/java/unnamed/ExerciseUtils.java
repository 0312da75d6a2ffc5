/*
 * Maps exercise ids to display text, plural strings, icons and workout fragments. Built-in ids are
 * plain names; ids starting with "e#" are custom exercises looked up in AppSettings, and every
 * resource helper except getTitle replaces them with the stored baseId so a custom exercise reuses
 * its base exercise's resources. Resources are found by name through getIdentifier.
 */
package unnamed;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.talvenix.sportsman.AppSettings;
import com.talvenix.sportsman.Program;
import com.talvenix.sportsman.R;
import com.talvenix.sportsman.WorkoutItem;
import com.talvenix.sportsman.fragments.AddExerciseFragment;
import com.talvenix.sportsman.fragments2.WorkoutFragment;
import com.talvenix.sportsman.fragments2.WorkoutPlankFragment;

import java.util.ArrayList;
import java.util.List;

public final class ExerciseUtils {
    /**
     * Order is the eleven built-ins, then the ids of stored custom exercises, then the "add" entry
     * last.
     */
    public static ArrayList getExerciseNames() {
        ArrayList result = getDefaultExerciseNames();
        List<WorkoutItem> myExercises = AppSettings.getExercises(false);
        for (WorkoutItem exercise : myExercises) {
            result.add(exercise.id);
        }
        result.add("add");
        return result;
    }


    /**
     * Names without the prefix, or custom ids with no stored record, come back unchanged.
     */
    public static String resolveName(String name) {
        if (name.startsWith("e#")) {
            WorkoutItem exercise = AppSettings.findExercise(name);
            if (exercise != null) {
                name = exercise.baseId;
            }
        }
        return name;
    }

    public static ArrayList getDefaultExerciseNames() {
        ArrayList result = new ArrayList();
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
        return result;
    }


    public static String getDoneCountText(int reps, String exerciseName) {
        String key = "do_" + resolveName(exerciseName);
        Context context = Program.appContext;
        // A custom id whose baseId is "squats" looks up plural "do_squats"; reps is both the
        // quantity and the format argument. getIdentifier returns 0 for a missing name, and the
        // quantity lookup then throws Resources.NotFoundException.
        int id = context.getResources().getIdentifier(key, "plurals", context.getPackageName());
        return context.getResources().getQuantityString(id, reps, reps);
    }


    public static String getYouDoneText(int reps, String exerciseName) {
        String key = "you_done_" + resolveName(exerciseName);
        Context context = Program.appContext;
        int id = context.getResources().getIdentifier(key, "plurals", context.getPackageName());
        return context.getResources().getQuantityString(id, reps, reps);
    }


    /**
     * Returns null for any resolved name not listed, including a custom id with no stored record.
     */
    public static Class<? extends Fragment> getFragmentClass(String exerciseName) {
        String name = resolveName(exerciseName);
        switch (name) {
            case "bench_dips":
            case "hang_leg_raises":
            case "jump_rope":
            case "leg_rises":
            case "pull_ups":
            case "push_ups":
            case "sit_ups":
            case "dips":
            case "squats":
            case "burpees":
                return WorkoutFragment.class;
            case "plank":
                return WorkoutPlankFragment.class;
            case "add":
                return AddExerciseFragment.class;
        }
        return null;
    }


    public static int getIconRes(String exerciseName) {
        Context context = Program.appContext;
        String iconId = resolveName(exerciseName);
        int result = context.getResources().getIdentifier(iconId, "drawable", context.getPackageName());
        // getIdentifier gives 0 when no drawable has that name, so the circle drawable is used
        // instead.
        return (result == 0) ? R.drawable.circle : result;
    }


    /**
     * Unlike the other lookups, custom ids use the stored title, not the baseId.
     */
    public static String getTitle(String name) {
        if (name.startsWith("e#")) {
            // The id itself stands in when no record is stored.
            WorkoutItem exercise = AppSettings.findExercise(name);
            return exercise != null ? exercise.title : name;
        }
        if ("add".equals(name)) {
            return Program.appContext.getString(R.string.title_add_exercise);
        }
        // Built-in names read string "title_<name>", e.g. "title_plank".
        String key = "title_" + name;
        Context context = Program.appContext;
        int id = context.getResources().getIdentifier(key, "string", context.getPackageName());
        return context.getString(id);
    }


    /**
     * Returns 0 for an empty list; the int sum wraps on overflow.
     */
    public static int sumValues(List<Integer> list) {
        int result = 0;
        for (int i = 0; i < list.size(); i++) {
            result += list.get(i);
        }
        return result;
    }


    /**
     * [10, 12, 8] gives "10 + 12 + 8"; an empty list gives an empty string.
     */
    public static String formatSum(List<Integer> list) {
        if (list == null) return null;
        StringBuilder sum = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            if (i > 0) sum.append(" + ");
            sum.append(list.get(i).toString());
        }
        return sum.toString();
    }
}
