/*
 * Drives the paid activation flow: the main screen's banner opens ActivationActivity, and its
 * product rows finish it with RESULT_OK only once a purchase is recorded. After that, the main
 * screen hides the banner. Two more cases unlock a circuit by sharing from its dialog and check
 * the banner title in Russian.
 */
package com.talvenix.sportsman.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.android.billingclient.api.BillingClient;
import com.talvenix.sportsman.Program;
import com.talvenix.sportsman.R;
import com.talvenix.sportsman.support.Navigator;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import unnamed.StatisticsStore;
import unnamed.SupersetFragment;

@RunWith(RobolectricTestRunner.class)
public class ActivationActivityTest {

	/** Parse and the store stand-in keep their state in static fields, which outlive one test. */
	@After
	public void tearDown() {
		// Otherwise a purchase recorded by one test would unlock the next.
		BillingClient.clearPurchases();
	}

	/** Opens the activation screen from the main screen's banner; returns it with its products shown. */
	private ActivationActivity openActivation(MainActivity main) {
		View banner = main.findViewById(R.id.bottomBar);
		assertEquals(View.VISIBLE, banner.getVisibility());
		banner.performClick();
		// Robolectric records started activities without running them, so the activity is built
		// here from the recorded intent.
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(ActivationActivity.class.getName(), next.getComponent().getClassName());
		ActivationActivity activation = Robolectric.buildActivity(ActivationActivity.class, next).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activation;
	}

	@Test
	public void activationListsProductsAndStaysUnpaid() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ActivationActivity activation = openActivation(main);

		LinearLayout products = activation.findViewById(R.id.products);
		assertEquals(3, products.getChildCount());
		// With no purchase recorded, tapping the first product leaves the screen open.
		products.getChildAt(0).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		assertFalse(activation.isFinishing());
		// Clearing the flag and reading it back shows s1 inactive without a purchase. The next
		// test makes the same two calls and gets true, so a recorded subscription outweighs the
		// stored flag.
		StatisticsStore.setActivated("s1", false);
		assertFalse(StatisticsStore.isActivated("s1"));
	}

	@Test
	public void recordedPurchaseUnlocksAndHidesBanner() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		ActivationActivity activation = openActivation(controller.get());

		// The purchase is recorded before the second product is tapped, so the tap ends with
		// RESULT_OK.
		BillingClient.recordPurchase(BillingClient.ProductType.SUBS, "subscription.1");
		((LinearLayout) activation.findViewById(R.id.products)).getChildAt(1).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activation.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(activation).getResultCode());

		// Pausing and resuming the main screen makes it read the activation state again, and the
		// banner is then gone.
		controller.pause().resume();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, controller.get().findViewById(R.id.bottomBar).getVisibility());
		StatisticsStore.setActivated("s1", false);
		assertTrue(StatisticsStore.isActivated("s1"));
	}

	/** The rest timer reads System.currentTimeMillis, which follows the looper's clock only in instrumented packages. */
	@Test
	@Config(instrumentedPackages = "com.talvenix.sportsman.ui")
	public void sharingFromThePayDialogUnlocksTheCircuit() {
		// The circuit upper_body starts out locked.
		StatisticsStore.setActivated("upper_body", false);
		Bundle params = new Bundle();
		params.putString("id", "upper_body");
		Robolectric.buildActivity(MainActivity.class, Navigator.buildFragmentIntent(RuntimeEnvironment.getApplication(),
				MainActivity.class, SupersetFragment.class, params, false)).setup();
		// Fifteen seconds of looper time let the timed work run until the dialog read below has
		// appeared.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));

		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		// The neutral button shares; the share chooser starting is enough to unlock the circuit.
		dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Intent.ACTION_CHOOSER, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
		assertTrue(StatisticsStore.isActivated("upper_body"));
	}

	@Test
	@Config(qualifiers = "ru-rRU")
	public void roublePricesInRussianMarkTheRegion() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		// TestProgram clears this flag after every test, so true here shows that the start under
		// the ru-RU qualifier set it.
		assertTrue(Program.enabled);
		TextView title = main.findViewById(R.id.bottomBar).findViewById(R.id.title);
		assertEquals("Активировать в России", title.getText().toString());
	}
}
