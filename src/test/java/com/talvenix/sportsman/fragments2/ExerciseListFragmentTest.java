/*
 * Checks the strength tab's main list through StrengthScreens. It covers the built-in exercises in
 * a fixed order followed by the "Add exercise" and "Like the app?" rows, hidden exercises folded
 * into one row of icons, and a user-added exercise. That exercise is created, scaled from its base
 * program, listed after the built-ins and removed by a long press. Rows are found by title with
 * position(), which scrolls and lays out the list for each row, and screens.follow() delivers the
 * app's started intents before a fragment is checked. Preferences are written before
 * StrengthScreens is constructed, so the activity is built with them in place.
 */
package com.talvenix.sportsman.fragments2;

import static com.talvenix.sportsman.fragments2.StrengthScreens.clickDialog;
import static com.talvenix.sportsman.fragments2.StrengthScreens.position;
import static com.talvenix.sportsman.fragments2.StrengthScreens.row;
import static com.talvenix.sportsman.fragments2.StrengthScreens.tap;
import static com.talvenix.sportsman.fragments2.StrengthScreens.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.talvenix.sportsman.AppSettings;
import com.talvenix.sportsman.R;
import com.talvenix.sportsman.WorkoutItem;
import com.talvenix.sportsman.WorkoutProgram;
import com.talvenix.sportsman.fragments.AddExerciseFragment;

import app.core.Settings2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class ExerciseListFragmentTest {

	@Test
	public void strengthTabListsBuiltInsThenAddAndRateRows() {
		StrengthScreens screens = new StrengthScreens();
		// The activity first shows unnamed.MainFragment in its container.
		assertTrue(screens.current() instanceof unnamed.MainFragment);
		// find() searches the view pager depth first and returns the first RecyclerView in it,
		// which is the exercise list.
		RecyclerView list = StrengthScreens.find(screens.activity().findViewById(R.id.viewPager));
		String[] titles = {"Pull-ups", "Dips", "Push-ups", "Bench dips", "Sit-ups", "Leg raises",
				"Hanging leg raises", "Squats", "Plank", "Burpees", "Jump rope", "Add exercise", "Like the app?"};
		// Every title must sit at exactly its own index, so both the order and the absence of any
		// extra row are checked.
		for (int i = 0; i < titles.length; i++)
			assertEquals(i, position(list, titles[i]));

		// The rating row starts a market intent and marks the app as liked.
		tap(list, position(list, "Like the app?"));
		assertEquals("market://details?id=com.talvenix.sportsman",
				shadowOf(screens.activity()).getNextStartedActivity().getDataString());
		assertTrue(AppSettings.isLiked());

		// Tapping an exercise starts an intent that follow() delivers, and the activity then shows
		// MasterFragment.
		tap(list, position(list, "Plank"));
		assertTrue(screens.follow() instanceof MasterFragment);
	}

	@Test
	public void hiddenExercisesShareOneIconRowAfterTheShownOnes() {
		Settings2.prefs().edit().putBoolean("pref_show_dips", false).putBoolean("pref_show_squats", false).apply();
		StrengthScreens screens = new StrengthScreens();
		RecyclerView list = StrengthScreens.find(screens.activity().findViewById(R.id.viewPager));
		// -1 from position() means no row carries that title.
		assertEquals(-1, position(list, "Dips"));
		int add = position(list, "Add exercise");
		// The row right after "Add exercise" holds a nested list with one icon for each of the two
		// hidden exercises.
		RecyclerView icons = row(list, add + 1).findViewById(R.id.list);
		assertEquals(2, icons.getAdapter().getItemCount());
		// After "Add exercise" come exactly the icon row and one more row, so the two hidden
		// exercises take no rows of their own.
		assertEquals(add + 3, list.getAdapter().getItemCount());

		// a tap on the row beside its icons opens nothing
		View hidden = row(list, add + 1);
		// getRight is relative to the list, so this point is one pixel inside the row's right
		// edge, beside the icons rather than on them.
		float x = hidden.getRight() - 1, y = hidden.getY() + hidden.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, y, 0));
		StrengthScreens.idle();
		// follow() finds no started intent, so the main fragment stays.
		assertTrue(screens.follow() instanceof unnamed.MainFragment);
	}

	@Test
	public void addedExerciseIsListedWithTheScaledBaseProgramAndLongPressRemovesIt() {
		StrengthScreens screens = new StrengthScreens();
		RecyclerView list = StrengthScreens.find(screens.activity().findViewById(R.id.viewPager));
		tap(list, position(list, "Add exercise"));
		// The add row opens AddExerciseFragment through a started intent.
		AddExerciseFragment add = (AddExerciseFragment) screens.follow();

		((EditText) add.getView().findViewById(R.id.title)).setText("Wall push-ups");
		((Spinner) add.getView().findViewById(R.id.workout)).setSelection(2);
		((Spinner) add.getView().findViewById(R.id.target)).setSelection(3);
		// With the spinner choices above, the assertions below show that workout index 2 gives
		// base "push_ups" and target index 3 gives a target of 200.
		add.getView().findViewById(R.id.done).performClick();
		StrengthScreens.idle();

		// The new exercise is the only user-added one, so it is entry 0 of getExercises(false).
		WorkoutItem item = AppSettings.getExercises(false).get(0);
		assertEquals("push_ups", item.baseId);
		assertEquals(200, item.target);
		WorkoutProgram program = new WorkoutProgram();
		// The program is loaded by the new item's own id, not by its base id.
		program.load(item.id);
		// xml/base starts at 3, 3, 2, 2, 2; a target of 200 is four times the base's 50.
		assertEquals(12, (int) program.getDay(0).reps.get(0));

		// The list is looked up again after the add screen, so the checks run on the list now
		// shown.
		list = StrengthScreens.find(screens.activity().findViewById(R.id.viewPager));
		int row = position(list, "Wall push-ups");
		// The added exercise comes directly after the last built-in, "Jump rope".
		assertEquals(position(list, "Jump rope") + 1, row);
		// A 1000 ms hold that ends in a cancel counts as a long press with no tap, and it brings
		// up the removal dialog that is confirmed next.
		touch(list, row, 1000);
		clickDialog(DialogInterface.BUTTON_POSITIVE);
		assertEquals(-1, position(list, "Wall push-ups"));
		// The "Add exercise" row is still there once the added exercise is gone.
		assertNotEquals(-1, position(list, "Add exercise"));
	}
}
