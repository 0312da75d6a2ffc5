// Stand-in for Play Billing: a bought product, made only by BillingClient.recordPurchase.
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

public final class Purchase {

	public static final class PurchaseState {
		public static final int PURCHASED = 1;
	}

	final String productType;
	private final String productId;

	Purchase(String productType, String productId) {
		this.productType = productType;
		this.productId = productId;
	}

	public List<String> getProducts() {
		return Collections.singletonList(productId);
	}

	public int getPurchaseState() {
		return PurchaseState.PURCHASED;
	}
}
