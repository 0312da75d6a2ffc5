// Stand-in for Play Billing: the connection callback.
package com.android.billingclient.api;

public interface BillingClientStateListener {
	void onBillingSetupFinished(BillingResult billingResult);

	void onBillingServiceDisconnected();
}
