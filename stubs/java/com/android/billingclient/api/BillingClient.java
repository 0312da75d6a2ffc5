// Stand-in for Play Billing: no store behind it; it answers unpaid unless a test records a purchase.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class BillingClient {

	public static final class ProductType {
		public static final String INAPP = "inapp";
		public static final String SUBS = "subs";
	}

	public static final class BillingResponseCode {
		public static final int SERVICE_DISCONNECTED = -1;
		public static final int OK = 0;
		public static final int USER_CANCELED = 1;
	}

	/** What the store knows as bought on this device; only a test's own call adds to it. */
	private static final List<Purchase> recorded = new ArrayList<>();

	public static void recordPurchase(String productType, String productId) {
		recorded.add(new Purchase(productType, productId));
	}

	public static void clearPurchases() {
		recorded.clear();
	}

	public static Builder newBuilder(Context context) {
		return new Builder();
	}

	public static final class Builder {
		private PurchasesUpdatedListener listener;

		public Builder setListener(PurchasesUpdatedListener listener) {
			this.listener = listener;
			return this;
		}

		public Builder enablePendingPurchases() {
			return this;
		}

		public BillingClient build() {
			return new BillingClient(listener);
		}
	}

	private final PurchasesUpdatedListener listener;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private boolean ready;

	private BillingClient(PurchasesUpdatedListener listener) {
		this.listener = listener;
	}

	public void startConnection(final BillingClientStateListener stateListener) {
		handler.post(() -> {
			// The connection always succeeds after one post here, unlike Play Billing, which can
			// report an error such as an unavailable service.
			ready = true;
			stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK));
		});
	}

	private BillingResult connectionResult() {
		return new BillingResult(ready ? BillingResponseCode.OK : BillingResponseCode.SERVICE_DISCONNECTED);
	}

	public void queryProductDetailsAsync(QueryProductDetailsParams params, final ProductDetailsResponseListener responseListener) {
		final BillingResult result = connectionResult();
		final List<ProductDetails> details = new ArrayList<>();
		if (ready)
			for (QueryProductDetailsParams.Product product : params.productList)
				details.add(new ProductDetails(product.productId, product.productType));
		handler.post(() -> responseListener.onProductDetailsResponse(result, details));
	}

	public void queryPurchasesAsync(QueryPurchasesParams params, final PurchasesResponseListener responseListener) {
		final BillingResult result = connectionResult();
		final List<Purchase> owned = new ArrayList<>();
		if (ready)
			for (Purchase purchase : recorded)
				if (purchase.productType.equals(params.productType)) owned.add(purchase);
		handler.post(() -> responseListener.onQueryPurchasesResponse(result, owned));
	}

	/** The purchase sheet: it completes only for a product that a test has recorded, else the user backs out. */
	public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
		if (!ready) return connectionResult();
		String productId = params.productDetailsParamsList.get(0).productDetails.getProductId();
		final List<Purchase> bought = new ArrayList<>();
		for (Purchase purchase : recorded)
			if (purchase.getProducts().contains(productId)) bought.add(purchase);
		// No purchase screen is shown: the listener gets OK or USER_CANCELED at once from the
		// recorded list alone.
		handler.post(() -> listener.onPurchasesUpdated(new BillingResult(bought.isEmpty()
				? BillingResponseCode.USER_CANCELED : BillingResponseCode.OK), bought.isEmpty() ? null : bought));
		return new BillingResult(BillingResponseCode.OK);
	}
}
