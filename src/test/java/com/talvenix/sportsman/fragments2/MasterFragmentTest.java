/*
 * Checks the exercise overview, MasterFragment, reached by tapping an exercise on the strength
 * tab. The tests cover the level test dialog, which turns a max-reps count into a current day and
 * opens the workout during its rest, and the day shown on the workout row. They also cover the
 * plank test, which counts seconds held, and the level selection. setUp stores body data before
 * building the activity, and every test starts from overview(). AppSettings.getCurrentDay returns
 * -1 until a day has been chosen.
 */
package com.talvenix.sportsman.fragments2;

import static com.talvenix.sportsman.fragments2.StrengthScreens.clickDialog;
import static com.talvenix.sportsman.fragments2.StrengthScreens.position;
import static com.talvenix.sportsman.fragments2.StrengthScreens.row;
import static com.talvenix.sportsman.fragments2.StrengthScreens.tap;
import static com.talvenix.sportsman.fragments2.StrengthScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talvenix.sportsman.AppSettings;
import com.talvenix.sportsman.R;
import com.talvenix.sportsman.WorkoutProgram;
import com.talvenix.sportsman.adapters.MasterAdapter;
import com.talvenix.sportsman.fragments.DaySelectFragment;

import app.core.Settings2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Exercise overview, the level test and level selection. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class MasterFragmentTest {
	private StrengthScreens screens;

	@Before
	public void setUp() {
		// Height and weight are stored before StrengthScreens builds the activity, so every screen
		// opens with them already set.
		Settings2.setHeight(1.8f);
		Settings2.setWeight(80f);
		screens = new StrengthScreens();
	}

	/**
	 * Taps the row with the given title, delivers the started intent and returns the list of the
	 * fragment now shown.
	 */
	private RecyclerView overview(String title) {
		RecyclerView list = StrengthScreens.find(screens.activity().findViewById(R.id.viewPager));
		tap(list, position(list, title));
		assertTrue(screens.follow() instanceof MasterFragment);
		return screens.list();
	}

	@Test
	public void maxRepsOfTheLevelTestPickTheDayAndOpenTheWorkoutAtRest() {
		RecyclerView rows = overview("Push-ups");
		// Six rows: row 1 starts the level test and row 4 is "Select level".
		assertEquals(6, rows.getAdapter().getItemCount());
		assertEquals("Select level", text(row(rows, 4), R.id.title));
		assertEquals(-1, AppSettings.getCurrentDay("push_ups"));

		// The first dialog is confirmed to start the test, and a second dialog then takes the max
		// reps in its value field.
		tap(rows, 1);
		clickDialog(DialogInterface.BUTTON_POSITIVE);
		TextView value = StrengthScreens.dialog().findViewById(R.id.value);
		value.setText("20");
		clickDialog(DialogInterface.BUTTON_POSITIVE);

		// First sets of the push-up days run 8, 10, 12, 14, 16, 17, 19, 21: 20 falls on day 6.
		assertEquals(6, AppSettings.getCurrentDay("push_ups"));
		WorkoutFragment workout = (WorkoutFragment) screens.follow();
		// The workout opens at a rest: its timer is visible and the text reads "Rest".
		assertEquals(View.VISIBLE, workout.getView().findViewById(R.id.timer).getVisibility());
		assertEquals("Rest", ((TextView) workout.getView().findViewById(R.id.text)).getText().toString());
	}

	@Test
	public void aDayGivenToTheShownOverviewShowsOnItsWorkoutRow() {
		RecyclerView rows = overview("Push-ups");
		WorkoutProgram program = new WorkoutProgram();
		program.load("push_ups");
		((MasterAdapter) rows.getAdapter()).setDay(program.getDay(0));
		assertEquals("Day 1.  Level 8", text(row(rows, 1), R.id.subtitle));
	}

	@Test
	public void plankTestCountsSecondsHeld() throws Exception {
		RecyclerView rows = overview("Plank");
		tap(rows, 1);
		clickDialog(DialogInterface.BUTTON_POSITIVE);
		// A real sleep, because the dialog counts real time; the range 2 to 9 allows for slow
		// runs, and idling runs the ticks that have been posted.
		Thread.sleep(2500);
		StrengthScreens.idle();
		// The dialog ticks once a second of real time while the plank is held.
		int held = Integer.parseInt(((TextView) StrengthScreens.dialog().findViewById(R.id.value)).getText().toString());
		assertTrue(held >= 2 && held < 10);
		// Confirming stops the hold, sets plank to day 0 and opens the plank workout.
		clickDialog(DialogInterface.BUTTON_POSITIVE);

		assertEquals(0, AppSettings.getCurrentDay("plank"));
		assertTrue(screens.follow() instanceof WorkoutPlankFragment);
	}

	@Test
	public void selectLevelSetsTheFirstDayOfTheChosenGroup() {
		RecyclerView rows = overview("Squats");
		// Row 4 opens DaySelectFragment, which lists six level groups.
		tap(rows, 4);
		assertTrue(screens.follow() instanceof DaySelectFragment);
		RecyclerView levels = screens.list();
		assertEquals(6, levels.getAdapter().getItemCount());
		tap(levels, 2);
		// Choosing group index 2 sets day 6, the first day of that group.
		assertEquals(6, AppSettings.getCurrentDay("squats"));
		// The overview is current again without follow(), so the choice returns within the
		// activity and starts no intent.
		assertTrue(screens.current() instanceof MasterFragment);
	}
}
