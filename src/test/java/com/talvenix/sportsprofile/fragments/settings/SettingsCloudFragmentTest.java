/*
 * Runs the cloud sync end to end through the real screens and a Parse server. signIn opens
 * settings from the main menu, picks the cloud header, starts Google sign-in, fills
 * GoogleSignInStandInActivity with a per-instance email and feeds its result back, then waits
 * until the status leaves "signing in". The first test uploads a workout and a preference, wipes
 * every local trace of the session and signs in again to see both come back. The second test signs
 * out. waitFor and count let Parse queries be polled against a 30 s deadline while the main looper
 * runs.
 */
package com.talvenix.sportsprofile.fragments.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.data.parse.WorkoutObject;

import com.google.android.gms.auth.api.signin.standin.GoogleSignInStandInActivity;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.talvenix.sportsman.AppSettings;
import com.talvenix.sportsman.Program;
import com.talvenix.sportsman.R;
import com.talvenix.sportsman.WorkoutRecord;
import com.talvenix.sportsman.activities.MainActivity;
import com.talvenix.sportsman.activities.SettingsActivity;
import com.talvenix.sportsman.support.ParseMerger;
import com.talvenix.sportsprofile.utils.PrefsSync;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Runs against the local Parse Server: start it first with stubs/parse-server/start.sh. */
@RunWith(RobolectricTestRunner.class)
public class SettingsCloudFragmentTest {
	/**
	 * nanoTime makes a new address for each test instance, so every run signs up a fresh account
	 * even if the server keeps earlier users.
	 */
	private final String email = "user" + System.nanoTime() + "@example.com";

	@Test
	public void workoutAndSettingsReachAFreshInstallOfTheSameUser() throws Exception {
		WorkoutRecord workout = new WorkoutRecord();
		// A fixed date lets the server copy and the received copy be compared exactly.
		workout.date = 1700000000000L;
		AppSettings.addStatistic("push_ups", workout);
		PrefsSync.putPref("curDay_push_ups", 3);

		signIn();
		// The sync sends new statistics in the background.
		ParseQuery<WorkoutObject> query = ParseQuery.getQuery(WorkoutObject.class);
		// Limited to the signed-in user and to push_ups, so rows that other runs left on the
		// server are not counted.
		query.whereEqualTo("user", ParseUser.getCurrentUser()).whereEqualTo("workout", "push_ups");
		waitFor(() -> count(query) > 0);
		assertEquals(workout.date, query.getFirst().getData().getLong("date"));

		// A fresh install: no local data, no session, no Google account on the device.
		ParseUser.logOut();
		ParseObject.unpinAll();
		for (String name : new String[] {Program.appContext.getPackageName() + "_preferences", "SYNC_PREFS", "SYNC_GLOBAL", "google_sign_in_standin"})
			Program.appContext.deleteSharedPreferences(name);
		assertTrue(AppSettings.getStatistics("push_ups", false).isEmpty());

		signIn();
		// signIn has already waited for the synced status, so the record and the preference must
		// be local by now without any further polling.
		List<WorkoutRecord> received = AppSettings.getStatistics("push_ups", false);
		assertEquals(1, received.size());
		assertEquals(workout.date, received.get(0).date);
		assertEquals(3, PrefsSync.getInt("curDay_push_ups"));
	}

	@Test
	public void signOutClearsTheSession() throws Exception {
		Activity settings = signIn();
		settings.findViewById(R.id.sign_out).performClick();
		// Both conditions are needed: the session can be gone before the fragment has shown the
		// sign-in button again.
		waitFor(() -> ParseUser.getCurrentUser() == null && settings.findViewById(R.id.sign_in).getVisibility() == View.VISIBLE);
		assertNull(ParseUser.getCurrentUser());
		assertEquals(settings.getString(R.string.cloud_signed_out), text(settings, R.id.account));
	}

	/** From the start: settings, the cloud header, Google sign-in through the stand-in, then the sync. */
	private Activity signIn() throws Exception {
		// Reflection sets the static lastMergeTime back to 0 before each sign-in, so a value left
		// by an earlier sign-in in this process does not carry into the next merge.
		Field last = ParseMerger.class.getDeclaredField("lastMergeTime");
		last.setAccessible(true);
		last.setLong(null, 0);

		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Robolectric only records the started intent, so each following screen is built by hand
		// from that intent.
		shadowOf(main).clickMenuItem(R.id.settings);
		Activity headers = Robolectric.buildActivity(SettingsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		ViewGroup list = headers.findViewById(R.id.list);
		View cloudHeader = null;
		// Matches rows by the cloud header's title text; if no row matches, cloudHeader stays null
		// and the click below throws.
		for (int i = 0; i < list.getChildCount(); i++)
			if (headers.getString(R.string.pref_cloud_sync).equals(text(list.getChildAt(i), R.id.title)))
				cloudHeader = list.getChildAt(i);
		cloudHeader.performClick();
		Activity settings = Robolectric.buildActivity(SettingsActivity.class, shadowOf(headers).getNextStartedActivity()).setup().get();

		settings.findViewById(R.id.sign_in).performClick();
		// Runs the work posted by the click, so the sign-in request is queued before it is read.
		idle();
		ShadowActivity.IntentForResult request = shadowOf(settings).getNextStartedActivityForResult();
		assertEquals(5570, request.requestCode);
		GoogleSignInStandInActivity chooser = Robolectric.buildActivity(GoogleSignInStandInActivity.class, request.intent).setup().get();
		chooser.email.setText(email);
		chooser.signIn.performClick();
		// Delivers the chooser's result code and intent to the settings activity as if the chooser
		// had closed.
		shadowOf(settings).receiveResult(request.intent, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());

		// Waits only for the status to change, then requires "synced", so any other outcome of the
		// sync fails here.
		waitFor(() -> !text(settings, R.id.status).equals(settings.getString(R.string.cloud_signing_in)));
		assertEquals(settings.getString(R.string.cloud_synced), text(settings, R.id.status));
		return settings;
	}

	private static String text(Activity activity, int id) {
		return text(activity.getWindow().getDecorView(), id);
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/**
	 * Wraps the checked ParseException so the call can sit inside a BooleanSupplier lambda, which
	 * cannot throw it.
	 */
	private static int count(ParseQuery<?> query) {
		try {
			return query.count();
		} catch (ParseException e) {
			throw new AssertionError(e);
		}
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void waitFor(BooleanSupplier done) throws InterruptedException {
		// Bounded by wall time rather than a step count: up to 30 s, sleeping 20 ms and then
		// idling on each pass; on timeout it returns and leaves the asserts to fail.
		for (long end = System.currentTimeMillis() + 30000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
			Thread.sleep(20);
			idle();
		}
	}
}
