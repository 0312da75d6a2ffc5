/*
 * Connects the billing client on construction and, once connected, asks for the product details
 * and the owned purchases of both product types. Details fill productDetails and refresh the
 * listener. Owned ids go through savePurchases into the "owned" string set of the "purchases"
 * preferences, which the static isActivated reads without an instance. purchase opens the store
 * sheet, and its outcome arrives at onPurchasesUpdated, which adds to the same set.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The app's Play Billing: queries the pro products and the subscriptions, runs the purchase flow
 * and keeps which of them the store reports as owned. Answers reach the listener activity.
 */
public final class Purchases implements PurchasesUpdatedListener, ProductDetailsResponseListener {
    /**
     * Only ids in these two lists count for isActivated; PurchaseQuery passes one of them as the
     * ids its answer replaces.
     */
    static final List<String> inappIds = Arrays.asList("com.talvenix.sportsman.pro",
            "com.talvenix.sportsman.pro.2", "com.talvenix.sportsman.pro.5", "com.talvenix.sportsman.pro.10");
    static final List<String> subsIds = Arrays.asList("subscription.1", "subscription.2");

    public final Activity activity;
    public final BaseActivity listener;
    public BillingClient billingClient;
    public boolean connected;
    /**
     * Keyed by product id and filled by both detail answers; a repeated id replaces the earlier
     * entry.
     */
    public final Map<String, ProductDetails> productDetails = new HashMap<>();

    public Purchases(Activity activity, BaseActivity listener) {
        this.activity = activity;
        this.listener = listener;
        // Registering this object as the listener routes every purchase-flow result to
        // onPurchasesUpdated.
        billingClient = BillingClient.newBuilder(activity).setListener(this).enablePendingPurchases().build();
        // queryProducts runs only after setup succeeds, since the callback skips it otherwise.
        billingClient.startConnection(new QueryCallback(this, this::queryProducts));
    }

    /** Product details for the in-app ids and then the subscription ids, then the purchases of each kind. */
    void queryProducts() {
        // All four requests are asynchronous and their answers can arrive in any order; each
        // purchase answer only replaces ids of its own type, so the two purchase queries do not
        // overwrite each other.
        billingClient.queryProductDetailsAsync(productQuery(inappIds, BillingClient.ProductType.INAPP), this);
        billingClient.queryProductDetailsAsync(productQuery(subsIds, BillingClient.ProductType.SUBS), this);
        new PurchaseQuery(this, 0, BillingClient.ProductType.INAPP).run();
        new PurchaseQuery(this, 0, BillingClient.ProductType.SUBS).run();
    }

    public static QueryProductDetailsParams productQuery(List<String> ids, String productType) {
        List<QueryProductDetailsParams.Product> productList = new ArrayList<>();
        for (String productId : ids)
            productList.add(QueryProductDetailsParams.Product.newBuilder().setProductId(productId).setProductType(productType).build());
        return QueryProductDetailsParams.newBuilder().setProductList(productList).build();
    }

    @Override
    public void onProductDetailsResponse(BillingResult result, List<ProductDetails> list) {
        if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) return;
        for (ProductDetails details : list)
            productDetails.put(details.getProductId(), details);
        if (listener instanceof RegionDetector.Listener)
            RegionDetector.detect(list, (RegionDetector.Listener) listener);
        // The listener is refreshed once per details answer, so twice after queryProducts.
        listener.refreshState();
    }

    /** Starts the store's purchase sheet for one product; a subscription takes its first offer. */
    public void purchase(ProductDetails details) {
        BillingFlowParams.ProductDetailsParams.Builder params = BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(details);
        // Only subscriptions carry offer details; one-time products go without an offer token.
        if (details.getSubscriptionOfferDetails() != null)
            params.setOfferToken(details.getSubscriptionOfferDetails().get(0).getOfferToken());
        BillingResult result = billingClient.launchBillingFlow(activity,
                BillingFlowParams.newBuilder().setProductDetailsParamsList(Collections.singletonList(params.build())).build());
        // The launch result only says whether the sheet opened; the purchase itself arrives later
        // at onPurchasesUpdated.
        if (result.getResponseCode() != BillingClient.BillingResponseCode.OK)
            listener.onPurchaseError(result.getDebugMessage());
    }

    @Override
    public void onPurchasesUpdated(BillingResult result, List<Purchase> list) {
        // The empty id list means nothing owned is removed here, so a new purchase only adds; an
        // OK answer with a null list falls to the next branch and is reported as an error, while a
        // user cancel stays silent.
        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null)
            savePurchases(Collections.emptyList(), list);
        else if (result.getResponseCode() != BillingClient.BillingResponseCode.USER_CANCELED)
            listener.onPurchaseError(result.getDebugMessage());
    }

    /** The store's answer replaces what was owned among the queried ids; the others stay. */
    void savePurchases(List<String> queriedIds, List<Purchase> list) {
        SharedPreferences prefs = activity.getSharedPreferences("purchases", Context.MODE_PRIVATE);
        // Copied because the set returned by getStringSet must not be modified in place.
        Set<String> owned = new HashSet<>(prefs.getStringSet("owned", Collections.emptySet()));
        // For example, with an in-app id and subscription.1 stored and an empty subscription
        // answer, the set keeps only the in-app id.
        owned.removeAll(queriedIds);
        // Pending purchases are left out; only the PURCHASED state adds a purchase's product ids.
        for (Purchase purchase : list)
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED)
                owned.addAll(purchase.getProducts());
        // apply writes to disk later but updates the in-memory preferences at once, so isActivated
        // on the next line already sees the new set.
        prefs.edit().putStringSet("owned", owned).apply();
        // onActivated fires after every save while any listed id is owned, not only on the first
        // activation.
        if (isActivated(activity))
            listener.onActivated();
    }

    /** True when the store reported a pro product or a subscription as owned. */
    public static boolean isActivated(Context context) {
        Set<String> owned = context.getSharedPreferences("purchases", Context.MODE_PRIVATE).getStringSet("owned", Collections.emptySet());
        // Any stored id outside the two lists is ignored; an empty or missing set gives false.
        for (String productId : owned)
            if (inappIds.contains(productId) || subsIds.contains(productId)) return true;
        return false;
    }

    public static boolean hasPurchase(Context context) {
        return isActivated(context);
    }

    public static boolean isPurchased(Context context) {
        return isActivated(context);
    }
}
