/*
 * Adapts Play Billing to a listener API built on the app's own BillingResult and Purchase types.
 * startSetup opens the client connection, which the query and purchase calls rely on.
 * launchPurchaseFlow stores its listener in purchaseListener, and the outcome arrives later in
 * onPurchasesUpdated, which the client calls because the constructor registers this object as its
 * listener. The convert methods map library objects to the app types, passing response codes
 * through.
 */
package com.talvenix.sportsman.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryPurchasesParams;

import java.util.Collections;
import java.util.List;

import unnamed.Purchases;

/** The in-app billing helper that InAppBilling drives, on Play Billing: setup, owned in-app products, purchase flow. */
public class BillingHelper implements PurchasesUpdatedListener {

    public interface SetupListener {
        void onSetupFinished(BillingResult result);
    }

    public interface InventoryListener {
        void onInventoryQueried(BillingResult result, Inventory inventory);
    }

    public interface PurchaseListener {
        void onPurchaseFinished(BillingResult result, Purchase purchase);
    }

    final BillingClient client;
    /**
     * Holds the listener of the latest launchPurchaseFlow; a second flow replaces the first.
     */
    PurchaseListener purchaseListener;

    public BillingHelper(Context context, String base64PublicKey) {
        // setListener(this) routes every purchase update from the client to onPurchasesUpdated.
        client = BillingClient.newBuilder(context).setListener(this).enablePendingPurchases().build();
    }

    public void enableDebugLogging(boolean enable) {
    }

    public void startSetup(final SetupListener listener) {
        client.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(com.android.billingclient.api.BillingResult result) {
                // Converted before the listener sees it; Play Billing's OK is 0, which is what
                // BillingResult.isSuccess tests.
                listener.onSetupFinished(convert(result));
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    public void queryInventoryAsync(final InventoryListener listener) {
        // Only one-time INAPP products are queried, so subscriptions never reach the inventory.
        client.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build(), (result, list) -> {
            Inventory inventory = new Inventory();
            // Each owned purchase becomes a Purchase holding its first product id, through
            // convert.
            for (com.android.billingclient.api.Purchase purchase : list)
                inventory.addPurchase(convert(purchase));
            listener.onInventoryQueried(convert(result), inventory);
        });
    }

    /** Request code and payload are IAB v3's; Play Billing uses neither. */
    public void launchPurchaseFlow(final Activity activity, String sku, int requestCode, PurchaseListener listener, String payload) {
        purchaseListener = listener;
        // The product is looked up first because launchBillingFlow needs its ProductDetails, not
        // only the id.
        client.queryProductDetailsAsync(Purchases.productQuery(Collections.singletonList(sku), BillingClient.ProductType.INAPP), (result, details) -> {
            // An unknown sku yields no details; the lookup result then goes through
            // onPurchasesUpdated with a null list, which counts as not bought.
            if (details.isEmpty()) {
                onPurchasesUpdated(result, null);
                return;
            }
            // Only the first match is used, as the query asked for a single sku.
            BillingFlowParams.ProductDetailsParams params = BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(details.get(0)).build();
            client.launchBillingFlow(activity, BillingFlowParams.newBuilder().setProductDetailsParamsList(Collections.singletonList(params)).build());
        });
    }

    /**
     * Play Billing reports purchases through onPurchasesUpdated rather than activity results, so
     * this reports false for every request.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    @Override
    public void onPurchasesUpdated(com.android.billingclient.api.BillingResult result, List<com.android.billingclient.api.Purchase> list) {
        // Updates that arrive with no flow launched are dropped.
        if (purchaseListener == null) return;
        // A purchase counts as bought only with OK and at least one purchase. A cancel is reported
        // as -1005 with a null purchase, and any other failure keeps its library code.
        boolean bought = result.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null && !list.isEmpty();
        purchaseListener.onPurchaseFinished(bought ? convert(result) : new BillingResult(
                result.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED ? -1005 : result.getResponseCode(),
                result.getDebugMessage()), bought ? convert(list.get(0)) : null);
    }

    static BillingResult convert(com.android.billingclient.api.BillingResult result) {
        return new BillingResult(result.getResponseCode(), result.getDebugMessage());
    }

    static Purchase convert(com.android.billingclient.api.Purchase purchase) {
        // Any state other than PURCHASED, such as pending, maps to 1.
        int state = purchase.getPurchaseState() == com.android.billingclient.api.Purchase.PurchaseState.PURCHASED ? 0 : 1;
        // Only the first product id is kept, so a purchase of several products is reduced to one
        // sku.
        return new Purchase(BillingClient.ProductType.INAPP, purchase.getProducts().get(0), state, null);
    }
}
