package com.talvenix.sportsman.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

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
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}

	/** Answers the Drive screen that the activity opened, as a user who confirms it. */
	static void confirmDriveScreen(MainActivity main) throws InterruptedException {
		await(() -> shadowOf(main).getLastIntentSenderRequest() != null);
		ShadowActivity.IntentSenderRequest request = shadowOf(main).getLastIntentSenderRequest();
		Intent screen = shadowOf(main).getNextStartedActivity();
		assertNotNull(screen);
		main.onActivityResult(request.requestCode, Activity.RESULT_OK, screen);
	}

	@Test
	public void driveSaveThenLoadRestoresTheSettings() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		AppSettings.setCurrentDay("push_ups", 7);

		main.showDriveDialog();
		confirmDriveScreen(main);
		java.io.File backup = new java.io.File(main.getFilesDir(), "drive/SportsmanPRO.backup");
		await(() -> backup.length() > 0);
		Thread.sleep(100);

		AppSettings.getPreferences().edit().clear().commit();
		assertNotEquals(7, AppSettings.getCurrentDay("push_ups"));
		main.pickDriveFile();
		confirmDriveScreen(main);
		await(() -> AppSettings.getCurrentDay("push_ups") == 7);
		assertEquals(7, AppSettings.getCurrentDay("push_ups"));
	}
}
