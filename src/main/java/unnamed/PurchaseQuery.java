/*
 * Fetches the purchases the store reports as owned for one product type. It passes them to
 * Purchases.savePurchases together with the full id list of that type, so ids of that type that
 * the store no longer reports drop out of the stored set. run starts the asynchronous query with
 * this object as the response listener.
 */
package unnamed;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.QueryPurchasesParams;

import java.util.List;

/** Queries the owned purchases of one product type ("inapp" or "subs") and hands them to Purchases. */
public final class PurchaseQuery implements Runnable, PurchasesResponseListener {
    public final Purchases purchases;
    public final int kind;
    public final String productType;

    public PurchaseQuery(Purchases purchases, int kind, String productType) {
        this.purchases = purchases;
        this.kind = kind;
        this.productType = productType;
    }

    @Override
    public void run() {
        purchases.billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(productType).build(), this);
    }

    @Override
    public void onQueryPurchasesResponse(BillingResult result, List<Purchase> list) {
        // A failed query returns without saving, so the stored set stays as it was.
        if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) return;
        purchases.savePurchases(BillingClient.ProductType.SUBS.equals(productType) ? Purchases.subsIds : Purchases.inappIds, list);
    }
}
