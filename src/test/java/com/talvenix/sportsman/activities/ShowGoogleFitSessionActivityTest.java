/*
 * Logs a finished push-ups workout through MainActivity.saveStatistic and checks the session
 * insert request kept in Fitness.SessionsApi. That session is then fed back in the view intent
 * ShowGoogleFitSessionActivity handles, and the reps and calories it shows are read.
 */
package com.talvenix.sportsman.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.data.Session;
import com.google.android.gms.fitness.request.SessionInsertRequest;
import com.talvenix.sportsman.AppSettings;
import com.talvenix.sportsman.R;
import com.talvenix.sportsman.WorkoutRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ShowGoogleFitSessionActivityTest {
	@Test
	public void finishedWorkoutIsLoggedToFitAndShownBack() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The loop idles and sleeps up to 50 times, about one second, until the fit client reports
		// connected; the test goes on either way.
		for (int i = 0; i < 50 && (main.fitClient == null || !main.fitClient.isConnected()); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		WorkoutRecord record = new WorkoutRecord();
		record.date = 1700000000000L;
		record.reps = Arrays.asList(10, 8, 5);
		record.repsRequired = Arrays.asList(10, 8, 6);
		record.calories = 42f;
		// The record is stored under push_ups first; saveStatistic then gets the same date and 42
		// calories.
		AppSettings.addStatistic("push_ups", record);
		main.saveStatistic("push_ups", record.date, 23, 42f);

		SessionInsertRequest logged = Fitness.SessionsApi.inserted.get(Fitness.SessionsApi.inserted.size() - 1);
		// The session id joins the exercise id and the workout's date in milliseconds with a
		// hyphen.
		assertEquals("push_ups-1700000000000", logged.session.getIdentifier());
		assertEquals(42f, logged.dataSets.get(0).points.get(0).getValue(com.google.android.gms.fitness.data.Field.FIELD_CALORIES).value);

		// The intent has the form of a view request for a session, with a MIME type that ends in
		// the session's activity.
		Intent view = new Intent("vnd.google.fitness.VIEW").setType("vnd.google.fitness.session/" + logged.session.activity)
				.putExtra(Session.EXTRA_SESSION, logged.session);
		ShowGoogleFitSessionActivity shown = Robolectric.buildActivity(ShowGoogleFitSessionActivity.class, view).setup().get();
		assertEquals("10 + 8 + 5", ((TextView) shown.findViewById(R.id.reps)).getText().toString());
		assertEquals("10 + 8 + 6", ((TextView) shown.findViewById(R.id.required_reps)).getText().toString());
		assertEquals(String.format(shown.getString(R.string.calories_number_burned), 42f), ((TextView) shown.findViewById(R.id.calories)).getText().toString());
	}
}
