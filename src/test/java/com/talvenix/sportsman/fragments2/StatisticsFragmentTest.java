/*
 * Checks the per-exercise summary opened by Navigator.openSummary. That is a StatisticsFragment
 * whose first child fragment is a StatsListFragment listing records newest first, beside a
 * ChartView of each record's total reps. Deleting through the long-press menu and its confirm
 * dialog must update the list, the chart and storage together. The second test also signs up a
 * fresh Parse user and saves a server record for the list to merge in. It then deletes what is
 * left and expects the exercise's current day to be reset to -1.
 */
package com.talvenix.sportsman.fragments2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.parse.ParseUser;

import com.talvenix.sportsman.AppSettings;
import com.talvenix.sportsman.R;
import com.talvenix.sportsman.WorkoutRecord;
import com.talvenix.sportsman.activities.MainActivity;
import com.talvenix.sportsman.support.Navigator;
import com.talvenix.sportsman.support.ParseMerger;
import com.talvenix.sportsman.ui.ChartView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class StatisticsFragmentTest {
	/**
	 * Done and required reps are the same list; calories and duration are fixed, so only the date
	 * and the reps vary between records.
	 */
	public static WorkoutRecord record(long date, Integer... reps) {
		WorkoutRecord r = new WorkoutRecord();
		r.date = date;
		r.reps = Arrays.asList(reps);
		r.repsRequired = Arrays.asList(reps);
		r.calories = 12.5f;
		r.duration = 300;
		return r;
	}

	@Test
	public void listAndChartShowTheRecordsAndADeletedOneLeavesBoth() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Chart totals are 10 + 8 + 6 = 24 and 12 + 10 = 22, oldest first, while the list shows
		// the newest first.
		AppSettings.addStatistic("push_ups", record(1000000000000L, 10, 8, 6));
		AppSettings.addStatistic("push_ups", record(1000090000000L, 12, 10));
		Navigator.openSummary("push_ups");
		Intent next = shadowOf(main).getNextStartedActivity();
		MainActivity activity = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		shadowOf(Looper.getMainLooper()).idle();

		StatisticsFragment screen = (StatisticsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
		StatsListFragment list = (StatsListFragment) screen.getChildFragmentManager().getFragments().get(0);
		ChartView chart = activity.findViewById(R.id.chart);
		RecyclerView rows = activity.findViewById(R.id.list);
		assertEquals(2, rows.getAdapter().getItemCount());
		// newest first: day 2 shows 12 + 10
		assertEquals("12 + 10", ((TextView) rows.getChildAt(0).findViewById(R.id.subtitle)).getText().toString());
		assertEquals(Arrays.asList(24, 22), chart.data);
		// Two samples give one vertical grid line between them.
		assertEquals(1, chart.xLines.size());

		// A long press on the newest row (12 + 10) brings up the menu whose item 1 deletes,
		// confirmed in the dialog.
		list.onItemLongClick(rows, rows.getChildAt(0), 0);
		shadowOf(activity).clickMenuItem(1);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(1, rows.getAdapter().getItemCount());
		// Only the older record's total of 24 remains on the chart.
		assertEquals(Arrays.asList(24), chart.data);
		// one sample: no vertical grid line before the right edge
		assertEquals(0, chart.xLines.size());
		// Storage holds one record as well, not just the screen.
		assertEquals(1, AppSettings.getStatistics("push_ups", false).size());
	}

	@Test
	public void deletingAllThatIsLeftAfterAMergeResetsTheDay() throws Exception {
		ParseUser user = new ParseUser();
		// nanoTime makes the user name unique on each run, so sign-up does not clash with a user
		// left by an earlier run.
		user.setUsername("stats" + System.nanoTime());
		user.setPassword("secret");
		user.signUp();
		// The server record has the latest date of the three, with a single set of 9.
		ParseMerger.createStatistic("push_ups", record(1000180000000L, 9).toJson()).save();
		AppSettings.addStatistic("push_ups", record(1000000000000L, 10, 8, 6));
		AppSettings.addStatistic("push_ups", record(1000090000000L, 12, 10));
		// Day 2 is set so that the later reset to -1 can be seen.
		AppSettings.setCurrentDay("push_ups", 2);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Navigator.openSummary("push_ups");
		MainActivity activity = Robolectric.buildActivity(MainActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		RecyclerView rows = activity.findViewById(R.id.list);

		((StatsListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container).getChildFragmentManager().getFragments().get(0))
				.onItemLongClick(rows, rows.getChildAt(0), 0);
		delete(activity);
		// Polls for up to 100 × 50 ms = 5 seconds, with real sleeps and looper idles, until the
		// merge settles the list at two rows: three records minus the one deleted.
		for (int i = 0; i < 100 && rows.getAdapter().getItemCount() != 2; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Menu item 2 comes before the delete, and as the test's name says, what is left is
		// deleted.
		shadowOf(activity).clickMenuItem(2);
		delete(activity);
		// With no record left, the exercise's current day is back to -1.
		assertEquals(-1, AppSettings.getCurrentDay("push_ups"));
	}

	/**
	 * Menu item 1 brings up the confirm AlertDialog; the positive button deletes, and idling lets
	 * the list and chart update.
	 */
	private static void delete(MainActivity activity) {
		shadowOf(activity).clickMenuItem(1);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}
}
