/*
 * Robolectric checks of what an alarm's notification opens and shows. fire schedules an alarm
 * through Alarm, takes back the intent the alarm manager was handed, delivers it to a new Alarm by
 * hand and reads the notification that gets posted. Each call leaves that notification in a field,
 * so a test can check the returned screen first and the title after.
 */
package com.talvenix.sportsman;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.talvenix.sportsman.fragments2.WorkoutFragment;
import com.talvenix.sportsman.helpers.ExerciseRepository;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import unnamed.StatisticsStore;
import unnamed.SupersetFragment;
import unnamed.WorkoutListFragment2;

@RunWith(RobolectricTestRunner.class)
public class AlarmTest {
	private final Application app = RuntimeEnvironment.getApplication();

	/** Alarm notifications need the permission from Android 13 on. */
	@Before
	public void allowNotifications() {
		shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
	}

	/**
	 * Set by every call to fire and read after it returns; it holds only the latest notification.
	 */
	private Notification notification;

	/** Fires the alarm the way the alarm manager does and returns the screen its notification opens. */
	private String fire(String type, String id) {
		Alarm.scheduleAlarm(app, type, id, 2, 8, 0);
		ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
		// Nothing waits for the clock: the pending intent of the next scheduled alarm gives back
		// the intent the system would broadcast.
		Intent alarm = shadowOf(alarms.getNextScheduledAlarm().operation).getSavedIntent();
		new Alarm().onReceive(app, alarm);
		// The lookup uses the id's hashCode as the notification id, so two calls with one id find
		// the newer notification.
		notification = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(id.hashCode());
		return shadowOf(notification.contentIntent).getSavedIntent().getStringExtra("fragment");
	}

	@Test
	public void notificationOpensTheExerciseOverviewUntilALevelIsChosen() {
		assertEquals(WorkoutListFragment2.class.getName(), fire("workout", "push_ups"));
		// Choosing level 4 for the exercise moves the target from the exercise overview to the
		// workout itself.
		StatisticsStore.setCurrentDay(4, "push_ups");
		assertEquals(WorkoutFragment.class.getName(), fire("workout", "push_ups"));
	}

	@Test
	public void notificationOfASupersetOpensItsTraining() {
		Superset superset = ExerciseRepository.getSupersets().get(0);
		assertEquals(SupersetFragment.class.getName(), fire("superset", superset.getId()));
		assertEquals(superset.getTitle(), notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
	}

	/** A reminder left for a custom exercise whose record is gone is titled by the exercise's id. */
	@Test
	public void notificationOfARemovedCustomExerciseShowsItsId() {
		fire("workout", "e#1");
		assertEquals("e#1", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
	}
}
