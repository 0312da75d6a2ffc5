/*
 * Checks the timed plank workout for day 0: the "Get ready" phase, holds of 20, 20 and 10 seconds
 * with 30-second rests between them, pausing during a hold, the saved record and the move to day
 * 1. It also checks that recreating the activity during a rest and during a hold keeps the
 * sequence going. All waits are looper time passed through waitSeconds, and each one runs one
 * second past the end of its phase: 11 for "Get ready", 21 for a 20-second hold and 31 for a rest.
 */
package com.talvenix.sportsman.fragments2;

import static com.talvenix.sportsman.fragments2.StrengthScreens.tap;
import static com.talvenix.sportsman.fragments2.StrengthScreens.waitSeconds;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.talvenix.sportsman.AppSettings;
import com.talvenix.sportsman.R;
import com.talvenix.sportsman.support.Navigator;
import com.talvenix.sportsman.ui.TimerView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
// The timers read System.currentTimeMillis: instrumenting their package puts them on the test clock.
@Config(qualifiers = "h1600dp", instrumentedPackages = "com.talvenix.sportsman.ui")
public class WorkoutPlankFragmentTest {

	@Test
	public void getReadyThenTimedHoldsWithPauseAndRests() {
		AppSettings.setCurrentDay("plank", 0);
		StrengthScreens screens = new StrengthScreens();
		Navigator.openResult("plank");
		screens.follow();
		// Row 1 of the plank overview starts the workout.
		tap(screens.list(), 1);
		WorkoutPlankFragment plank = (WorkoutPlankFragment) screens.follow();
		View rest = plank.getView().findViewById(R.id.restTimer);
		View work = plank.getView().findViewById(R.id.workoutTimer);
		TextView text = plank.getView().findViewById(R.id.text);
		assertEquals("Get ready", text.getText().toString());

		waitSeconds(11);
		assertEquals(View.VISIBLE, work.getVisibility());
		assertEquals("Hold the plank for 20 seconds", text.getText().toString());

		// While paused, 60 seconds go by and the hold is still showing; after resuming, 21 seconds
		// end the hold and start the rest.
		plank.getView().findViewById(R.id.pause).performClick();
		waitSeconds(60);
		assertEquals(View.VISIBLE, work.getVisibility());
		plank.getView().findViewById(R.id.pause).performClick();
		waitSeconds(21);
		assertEquals(View.VISIBLE, rest.getVisibility());
		assertEquals("Rest", text.getText().toString());

		// Day 0 holds 20, 20 and 10 seconds with 30-second rests.
		waitSeconds(31 + 21 + 31 + 11);
		assertEquals(Arrays.asList(20, 20, 10), AppSettings.getStatistics("plank", false).get(0).reps);
		// The finished workout moves plank from day 0 to day 1 and opens the result screen.
		assertEquals(1, AppSettings.getCurrentDay("plank"));
		assertTrue(screens.follow() instanceof WorkoutResultFragment);
		// the finished timer keeps the 10 seconds it ran
		waitSeconds(5);
		// Five more seconds pass, and the finished timer still reads 10 instead of counting on.
		assertEquals(10, ((TimerView) work).getValue());
	}

	@Test
	public void rotatingInARestAndInAHoldGoesOnAndKeepsTheHoldsDone() {
		AppSettings.setCurrentDay("plank", 0);
		StrengthScreens screens = new StrengthScreens();
		Navigator.openResult("plank");
		screens.follow();
		tap(screens.list(), 1);
		screens.follow();
		// 11 + 21 seconds puts the workout at the start of the first rest, where the activity is
		// recreated.
		waitSeconds(11 + 21);
		screens.main.recreate();
		// The rest finishes after recreation and the second hold is shown, where the activity is
		// recreated again.
		waitSeconds(31);
		assertEquals(View.VISIBLE, screens.current().getView().findViewById(R.id.workoutTimer).getVisibility());
		screens.main.recreate();
		// The second hold, the last rest and the 10-second hold then finish, and the same record
		// and day are saved as without recreation.
		waitSeconds(21 + 31 + 11);
		assertEquals(Arrays.asList(20, 20, 10), AppSettings.getStatistics("plank", false).get(0).reps);
		assertEquals(1, AppSettings.getCurrentDay("plank"));
	}
}
