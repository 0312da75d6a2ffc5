/*
 * Checks the rep workout for push-ups on day 0. setUp stores body data, sets the day to 0, turns
 * on the voice preference and makes the default locale available to the shadow TextToSpeech. It
 * then opens the exercise screen through Navigator, taps row 1 and follows into WorkoutFragment.
 * doSets taps the counter for each set and the timer to end each rest. The tests then read the
 * stored records and the current day from AppSettings, and one recreates the activity partway
 * through to check that the state survives.
 */
package com.talvenix.sportsman.fragments2;

import static com.talvenix.sportsman.fragments2.StrengthScreens.clickDialog;
import static com.talvenix.sportsman.fragments2.StrengthScreens.row;
import static com.talvenix.sportsman.fragments2.StrengthScreens.tap;
import static com.talvenix.sportsman.fragments2.StrengthScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.speech.tts.TextToSpeech;
import android.view.View;

import com.talvenix.sportsman.AppSettings;
import com.talvenix.sportsman.R;
import com.talvenix.sportsman.WorkoutRecord;
import com.talvenix.sportsman.support.Navigator;
import com.talvenix.sportsman.ui.CounterView;
import com.talvenix.sportsman.ui.TimerView;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import app.core.Settings2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTextToSpeech;

/** The rep workout: sets on the counter, rests on the timer, the saved record, the next day, the exit dialog. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class WorkoutFragmentTest {
	private StrengthScreens screens;

	@Before
	public void setUp() {
		Settings2.setHeight(1.8f);
		Settings2.setWeight(80f);
		// Day 0's sets are 8, 7, 6, 6 and 5, so a full workout totals 32.
		AppSettings.setCurrentDay("push_ups", 0);
		Settings2.prefs().edit().putBoolean("pref_voice", true).apply();
		// Registers the default locale as available to ShadowTextToSpeech, which the voice test
		// depends on.
		ShadowTextToSpeech.addLanguageAvailability(Locale.getDefault());
		screens = new StrengthScreens();
		Navigator.openResult("push_ups");
		assertTrue(screens.follow() instanceof MasterFragment);
		// Row 1 of the overview opens the workout.
		tap(screens.list(), 1);
		assertTrue(screens.follow() instanceof WorkoutFragment);
	}

	private View view(int id) {
		return screens.current().getView().findViewById(id);
	}

	/** Does each set of day 0 (8, 7, 6, 6, 5): taps the counter, then the timer to end the rest. */
	private void doSets(int count, boolean lastOneShort) {
		for (int set = 0; set < count; set++) {
			// One press of minus before the last set lowers its count by one, so 4 is recorded
			// instead of 5.
			if (lastOneShort && set == count - 1)
				StrengthScreens.press(view(R.id.minus));
			view(R.id.counter).performClick();
			StrengthScreens.idle();
			// Only the first four sets are followed by a rest; the fifth ends the workout, so no
			// timer is tapped after it.
			if (set < 4) {
				assertEquals(View.VISIBLE, view(R.id.timer).getVisibility());
				view(R.id.timer).performClick();
			}
		}
	}

	@Test
	public void workoutDoneToItsEndSavesTheRecordAndAdvancesTheDay() {
		doSets(5, false);
		List<WorkoutRecord> records = AppSettings.getStatistics("push_ups", false);
		assertEquals(1, records.size());
		// 8 + 7 + 6 + 6 + 5 = 32, which matches the result text and the "Total: 32" row; the best
		// set is 8.
		assertEquals(Arrays.asList(8, 7, 6, 6, 5), records.get(0).reps);
		assertTrue(records.get(0).calories > 0);
		// A completed workout moves the day from 0 to 1.
		assertEquals(1, AppSettings.getCurrentDay("push_ups"));

		assertTrue(screens.follow() instanceof WorkoutResultFragment);
		assertEquals(View.GONE, view(R.id.failed).getVisibility());
		assertEquals("You did 32 push-ups", text(view(R.id.post), R.id.desc));

		Navigator.openResult("push_ups");
		screens.follow();
		assertEquals("Best set: 8", text(row(screens.list(), 0), R.id.subtitle));
		assertEquals("Total: 32", text(row(screens.list(), 0), R.id.subtitle2));
	}

	@Test
	public void voiceSpeaksTheRestAndTheNextSet() {
		ShadowTextToSpeech voice = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
		// The init listener is called by hand with SUCCESS so the voice engine counts as ready.
		voice.getOnInitListener().onInit(TextToSpeech.SUCCESS);
		doSets(1, false);
		assertEquals("Rest", voice.getLastSpokenText());
		StrengthScreens.waitSeconds(1);
		// One second into the rest, the second set's 7 reps are announced.
		assertEquals("Do 7 push-ups", voice.getLastSpokenText());
	}

	@Test
	public void shortWorkoutKeepsTheDayAndShowsFailed() {
		doSets(5, true);
		// A last set of 4 leaves the day at 0 and shows the failed view.
		assertEquals(Arrays.asList(8, 7, 6, 6, 4), AppSettings.getStatistics("push_ups", false).get(0).reps);
		assertEquals(0, AppSettings.getCurrentDay("push_ups"));
		screens.follow();
		assertEquals(View.VISIBLE, view(R.id.failed).getVisibility());
	}

	@Test
	public void rotatingMidSetAndMidRestKeepsTheSetsDoneAndTheirPlace() {
		doSets(2, false);
		screens.main.recreate();
		StrengthScreens.idle();
		// After two sets the counter has moved on to the third set's 6, and recreating the
		// activity keeps it there.
		assertEquals(6, ((CounterView) view(R.id.counter)).value);
		view(R.id.counter).performClick();
		screens.main.recreate();
		StrengthScreens.idle();
		// Recreating during the rest keeps the timer showing.
		assertEquals(View.VISIBLE, view(R.id.timer).getVisibility());
		// The remaining steps end the third rest, do set 4, end the fourth rest and do set 5, so
		// the full record is saved and the day advances.
		view(R.id.timer).performClick();
		view(R.id.counter).performClick();
		view(R.id.timer).performClick();
		view(R.id.counter).performClick();
		assertEquals(Arrays.asList(8, 7, 6, 6, 5), AppSettings.getStatistics("push_ups", false).get(0).reps);
		assertEquals(1, AppSettings.getCurrentDay("push_ups"));
	}

	@Test
	public void minusInARestTakesTenSecondsOffIt() {
		view(R.id.counter).performClick();
		StrengthScreens.press(view(R.id.minus));
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		// timeText is read after 100 ms of looper time, so the timer has redrawn after the 10
		// seconds were taken off.
		assertEquals("80", ((TimerView) view(R.id.timer)).timeText);
	}

	@Test
	public void leavingMidWorkoutAsksAndSaveKeepsTheSetsDone() {
		doSets(2, false);
		screens.back();
		// Back mid-workout asks first, and the positive button saves the two sets done, then
		// returns to the overview.
		clickDialog(DialogInterface.BUTTON_POSITIVE);
		assertEquals(Arrays.asList(8, 7), AppSettings.getStatistics("push_ups", false).get(0).reps);
		assertTrue(screens.current() instanceof MasterFragment);
	}

	@Test
	public void dontSaveLeavesWithoutARecord() {
		doSets(1, false);
		screens.back();
		// The neutral button leaves without saving anything.
		clickDialog(DialogInterface.BUTTON_NEUTRAL);
		assertTrue(AppSettings.getStatistics("push_ups", false).isEmpty());
		assertTrue(screens.current() instanceof MasterFragment);
	}
}
