/*
 * Immutable value that BillingHelper.convert builds from a Play Billing purchase: product type,
 * first product id, a state of 0 or 1 and a payload, each set once by the package-private
 * constructor.
 */
package com.talvenix.sportsman.billing;

/** A purchase as InAppBilling checks it; state 0 is purchased. Play Billing returns no developer payload. */
public class Purchase {
    final String itemType;
    final String sku;
    final int purchaseState;
    final String developerPayload;

    Purchase(String itemType, String sku, int purchaseState, String developerPayload) {
        this.itemType = itemType;
        this.sku = sku;
        this.purchaseState = purchaseState;
        this.developerPayload = developerPayload;
    }

    public String getItemType() {
        return itemType;
    }

    public String getSku() {
        return sku;
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }
}
