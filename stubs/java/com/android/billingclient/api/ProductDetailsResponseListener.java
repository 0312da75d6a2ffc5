// Stand-in for Play Billing: the product details callback.
package com.android.billingclient.api;

import java.util.List;

public interface ProductDetailsResponseListener {
	void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> productDetailsList);
}
