// Stand-in for Play Billing: the result code of a call.
package com.android.billingclient.api;

public final class BillingResult {
	private final int responseCode;

	BillingResult(int responseCode) {
		this.responseCode = responseCode;
	}

	public int getResponseCode() {
		return responseCode;
	}

	public String getDebugMessage() {
		return "response code " + responseCode;
	}
}
