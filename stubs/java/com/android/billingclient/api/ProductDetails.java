// Stand-in for Play Billing: a product as the store describes it, here only from the queried id and type.
package com.android.billingclient.api;

import java.util.Collections;
import java.util.Currency;
import java.util.List;
import java.util.Locale;

public final class ProductDetails {
	private final String productId;
	private final String productType;

	ProductDetails(String productId, String productType) {
		this.productId = productId;
		this.productType = productType;
	}

	public String getProductId() {
		return productId;
	}

	public String getName() {
		return productId;
	}

	public OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails() {
		return BillingClient.ProductType.INAPP.equals(productType) ? new OneTimePurchaseOfferDetails() : null;
	}

	public List<SubscriptionOfferDetails> getSubscriptionOfferDetails() {
		return BillingClient.ProductType.SUBS.equals(productType)
				? Collections.singletonList(new SubscriptionOfferDetails(productId)) : null;
	}

	/** The store prices in the currency of the device's country. */
	public static final class OneTimePurchaseOfferDetails {
		public String getPriceCurrencyCode() {
			Locale locale = Locale.getDefault();
			return locale.getCountry().isEmpty() ? null : Currency.getInstance(locale).getCurrencyCode();
		}
	}

	public static final class SubscriptionOfferDetails {
		private final String offerToken;

		SubscriptionOfferDetails(String offerToken) {
			this.offerToken = offerToken;
		}

		public String getOfferToken() {
			return offerToken;
		}
	}
}
