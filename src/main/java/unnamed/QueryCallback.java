/*
 * Connection callback for the billing client: on a successful setup it sets Purchases.connected
 * and runs the query given at construction.
 */
package unnamed;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;

/** Marks Purchases connected and runs the waiting query once the billing service is set up. */
public final class QueryCallback implements BillingClientStateListener {
    public final Purchases purchases;
    public final Runnable query;

    public QueryCallback(Purchases purchases, Runnable query) {
        this.purchases = purchases;
        this.query = query;
    }

    @Override
    public void onBillingSetupFinished(BillingResult result) {
        // Any other setup result leaves connected unchanged and never runs the query.
        if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) return;
        purchases.connected = true;
        query.run();
    }

    @Override
    public void onBillingServiceDisconnected() {
        // Only the flag is cleared; nothing here reconnects.
        purchases.connected = false;
    }
}
