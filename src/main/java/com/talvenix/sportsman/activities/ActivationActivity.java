/*
 * Purchase screen for unlocking the pro features. It fills in the product and subscription
 * identifiers, lists three info texts and creates a Purchases helper bound to this activity. When
 * onActivated finds a stored purchase, it returns RESULT_OK to the caller, shows a toast and
 * closes.
 */
package com.talvenix.sportsman.activities;

import android.os.Bundle;
import android.widget.Toast;

import com.talvenix.sportsman.Program;
import com.talvenix.sportsman.R;

import unnamed.BaseActivity;
import unnamed.Purchases;
import unnamed.ThemeUtils2;

public class ActivationActivity extends BaseActivity {

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		// These identifiers are assigned before super.onCreate runs.
		proProduct = "com.talvenix.sportsman.pro.5";
		proPackage = "com.talvenix.sportsman.pro";
		subscription1 = "subscription.1";
		subscription2 = "subscription.2";

		ThemeUtils2.applyTheme(this);
		useAppTheme = true;
		super.onCreate(savedInstanceState);

		addInfoText(R.string.activation_text_workouts);
		addInfoText(R.string.activation_text_exercises);
		addInfoText(R.string.activation_text_unlimited);

		purchases = new Purchases(this,this);

		if (savedInstanceState == null) {
			getIntent();
		}
	}

	@Override
	public final void onActivated() {
		boolean activated = Purchases.hasPurchase(getApplicationContext());
		// Without a recorded purchase the screen stays open.
		if (activated) {
			setResult(RESULT_OK);
			Toast.makeText(Program.appContext, R.string.activated, Toast.LENGTH_LONG).show();
			finish();
		}
	}
}
