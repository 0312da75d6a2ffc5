/*
 * Checks reminder scheduling from start to finish. A first MainActivity opens the reminder editor
 * through Navigator, and next() builds that started intent into a second MainActivity. In it, a
 * switch and a time picker set reminders on two weekdays, and the shadow AlarmManager counts the
 * alarms. A third activity, built from the schedule menu item, then shows one item on each chosen
 * weekday. Each step that posts work is followed by idling the main looper before anything is
 * asserted.
 */
package com.talvenix.sportsman.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.talvenix.sportsman.R;
import com.talvenix.sportsman.activities.MainActivity;
import com.talvenix.sportsman.support.Navigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

/**
 * The 900dp screen height lets every weekday row used here be laid out at once; row() never
 * scrolls, so a row off screen has no view holder and the lookup fails.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h900dp")
public class ScheduleFragmentTest {
	/**
	 * next() reads started intents from this application's shadow, which hands them out one at a
	 * time, so each call uses up one intent.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	/** Sets up the MainActivity that the app started last. */
	private MainActivity next() {
		Intent intent = shadowOf(app).getNextStartedActivity();
		MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		// Idling runs the posted fragment work, so the activity's views exist when the caller
		// looks them up.
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	private static View row(MainActivity activity, int position) {
		RecyclerView list = activity.findViewById(R.id.list);
		return list.findViewHolderForAdapterPosition(position).itemView;
	}

	private static void tap(MainActivity activity, int position) {
		RecyclerView list = activity.findViewById(R.id.list);
		View row = row(activity, position);
		// getX and getY are relative to the parent, so this is the row's centre in the
		// RecyclerView's own coordinates, which is where the touch events are delivered.
		float x = row.getX() + row.getWidth() / 2f, y = row.getY() + row.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		// A down and an up at the same point 50 ms apart make a tap rather than a drag for the
		// list's touch handling.
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
	}

	/** Items of one weekday row of the weekly schedule. */
	private static int itemsOn(MainActivity week, int day) {
		// Each weekday row holds its own nested list, and the adapter position is the weekday
		// index (1 is Monday, as the comment in the test shows).
		return ((RecyclerView) row(week, day).findViewById(R.id.list)).getAdapter().getItemCount();
	}

	@Test
	public void remindersOnTwoDaysAreScheduledListedAndCancelled() {
		// This activity is kept so that its menu can be clicked after the reminder editor has been
		// used.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Navigator.openWorkoutEdit("workout", "push_ups", "Push-ups");
		MainActivity reminders = next();

		// Monday by its switch, Wednesday by choosing a time
		row(reminders, 1).findViewById(R.id.check).performClick();
		// Tapping the Wednesday row opens a TimePickerDialog; confirming 7:30 is expected to turn
		// that day's reminder on, as the switch does for Monday.
		tap(reminders, 3);
		TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
		dialog.updateTime(7, 30);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
		// One alarm for each of the two chosen days.
		assertEquals(2, alarms.getScheduledAlarms().size());

		shadowOf(main).clickMenuItem(R.id.schedule);
		MainActivity week = next();
		// Monday and Wednesday list one reminder each, and Tuesday (row 2) lists none.
		assertEquals(1, itemsOn(week, 1));
		assertEquals(0, itemsOn(week, 2));
		assertEquals(1, itemsOn(week, 3));

		// The reminders activity is still live, so clicking Monday's switch again turns it off,
		// and only Wednesday's alarm is left.
		row(reminders, 1).findViewById(R.id.check).performClick();
		assertEquals(1, alarms.getScheduledAlarms().size());
	}
}
