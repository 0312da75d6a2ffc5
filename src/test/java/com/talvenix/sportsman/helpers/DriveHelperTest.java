/*
 * Checks that a Drive backup made by MainActivity brings the settings back after local data is
 * wiped. The test stores a liked flag and one squats record, opens the Drive dialog and confirms
 * the screen it starts, then waits for the backup file under the app's files dir. It clears the
 * preferences, picks the file, confirms again and waits for the liked flag to return. The static
 * await and confirmDriveScreen helpers are shared with FitHelperTest.
 */
package com.talvenix.sportsman.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.talvenix.sportsman.AppSettings;
import com.talvenix.sportsman.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class DriveHelperTest {
	static void await(BooleanSupplier done) throws InterruptedException {
		// Polls at most 100 times, idling the main looper and then sleeping 20 ms, so it gives up
		// after about 2 s; it returns silently on timeout and leaves the asserts that follow to
		// fail.
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}

	/** Answers the Drive screen that the activity opened, as a user who confirms it. */
	static void confirmDriveScreen(MainActivity main) throws InterruptedException {
		await(() -> shadowOf(main).peekNextStartedActivity() != null);
		// The request code comes from the last IntentSender request, while the data intent comes
		// from the started-activity queue; both are handed back together as a RESULT_OK answer.
		ShadowActivity.IntentSenderRequest request = shadowOf(main).getLastIntentSenderRequest();
		Intent screen = shadowOf(main).getNextStartedActivity();
		assertNotNull(screen);
		main.onActivityResult(request.requestCode, Activity.RESULT_OK, screen);
	}

	@Test
	public void driveSaveThenLoadRestoresTheSettings() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		AppSettings.setLiked(true);
		AppSettings.addStatistic("squats", com.talvenix.sportsman.fragments2.StatisticsFragmentTest.record(1000000000000L, 20, 15));

		main.showDriveDialog();
		confirmDriveScreen(main);
		java.io.File backup = new java.io.File(main.getFilesDir(), "drive/SportsmanPRO.backup");
		await(() -> backup.length() > 0);
		Thread.sleep(100);

		// Wiping the default preferences removes the local statistic, as the next line checks, so
		// anything seen after the load can only have come from the backup file.
		PreferenceManager.getDefaultSharedPreferences(main).edit().clear().commit();
		assertEquals(0, AppSettings.getStatistics("squats", false).size());
		main.pickDriveFile();
		confirmDriveScreen(main);
		await(AppSettings::isLiked);
		assertEquals(true, AppSettings.isLiked());
		// 35 is the sum of the two rep counts given to record at the start, 20 + 15.
		assertEquals(35, AppSettings.getStatistics("squats", false).get(0).getTotalReps());
	}
}
