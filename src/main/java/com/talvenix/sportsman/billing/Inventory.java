/*
 * Holds the result of one inventory query as two maps keyed by SKU, one of product details and one
 * of purchases. The add methods fill them, and a second entry with the same key replaces the
 * first. InAppBilling reads purchases back through getPurchase.
 */
package com.talvenix.sportsman.billing;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Inventory {
    Map<String, SkuDetails> skuDetails;
    Map<String, Purchase> purchases;

    Inventory() {
        skuDetails = new HashMap<String, SkuDetails>();
        purchases = new HashMap<String, Purchase>();
    }

    // Returns the SKUs of all purchases of a given type
    List<String> getSkusOfType(String itemType) {
        List<String> result = new ArrayList<String>();
        for (Purchase p : purchases.values()) {
            // Only purchases are scanned, so SKUs that have details but no purchase never appear
            // in the result.
            if (p.getItemType().equals(itemType))
                result.add(p.getSku());
        }

        return result;
    }

    // Return the purchase details for a given SKU. Returns null if no such SKU.
    public Purchase getPurchase(String sku) {
        return purchases.get(sku);
    }

    void addSkuDetails(SkuDetails d) {
        skuDetails.put(d.getProductId(), d);
    }

    void addPurchase(Purchase p) {
        purchases.put(p.getSku(), p);
    }
}
