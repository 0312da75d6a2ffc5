/*
 * Checks that the statistics menu item opens a StatisticsFragment that shows one row per calendar
 * day, newest first, with each day's calories and durations summed across exercises. Records are
 * stored with AppSettings.addStatistic before the activity is built. The intent started by the
 * menu click is then built into a second MainActivity, and the looper is idled so the list is laid
 * out.
 */
package com.talvenix.sportsman.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talvenix.sportsman.AppSettings;
import com.talvenix.sportsman.R;
import com.talvenix.sportsman.WorkoutRecord;
import com.talvenix.sportsman.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class StatisticsFragmentTest {
	/**
	 * Builds a record on the given day of one fixed month at the given hour, with the calendar in
	 * the default time zone; only the date, calories and duration vary between records.
	 */
	static WorkoutRecord record(int day, int hour, float calories, long duration) {
		Calendar c = Calendar.getInstance();
		c.set(2024, Calendar.MARCH, day, hour, 0, 0);
		WorkoutRecord r = new WorkoutRecord();
		r.date = c.getTimeInMillis();
		r.reps = Arrays.asList(10, 8);
		r.repsRequired = Arrays.asList(10, 8);
		r.calories = calories;
		r.duration = duration;
		return r;
	}

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void menuStatisticsSumsEachDayNewestFirst() {
		AppSettings.addStatistic("push_ups", record(4, 9, 20.5f, 300));
		AppSettings.addStatistic("squats", record(4, 18, 30f, 240));
		AppSettings.addStatistic("push_ups", record(5, 9, 150f, 600));
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(main).clickMenuItem(R.id.statistics);
		Intent next = shadowOf(main).getNextStartedActivity();
		MainActivity activity = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(StatisticsFragment.class, activity.getSupportFragmentManager().findFragmentById(R.id.container).getClass());
		RecyclerView days = activity.findViewById(R.id.list);
		// The three records fall on two days: two on day 4 (at 9:00 and 18:00) and one on day 5,
		// so there are two rows.
		assertEquals(2, days.getAdapter().getItemCount());
		View newest = days.getChildAt(0), older = days.getChildAt(1);
		assertEquals("05 Mar\n2024", text(newest, R.id.date));
		// A whole calorie total shows no fraction ("150"), while the older day keeps its decimal.
		assertEquals("150", text(newest, R.id.calories));
		// 20.5 + 30 = 50.5, summed over the two exercises recorded that day.
		assertEquals("50.5", text(older, R.id.calories));
		// The older day's nested list has one entry for each of its two records.
		assertEquals(2, ((RecyclerView) older.findViewById(R.id.list)).getAdapter().getItemCount());
		// 300 + 240 = 540 seconds, formatted by the same helper the screen uses, so the check does
		// not depend on the display format.
		assertEquals(text(older, R.id.duration), com.talvenix.sportsman.helpers.WorkoutFormat.formatDuration(540));
	}
}
