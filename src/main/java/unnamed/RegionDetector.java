/*
 * Scans the product details of one answer and reports to the listener, at most once, the currency
 * code of the first product that has a one-time offer.
 */
package unnamed;

import com.android.billingclient.api.ProductDetails;

import java.util.List;

/** Reads the region from the currency the store prices one-time products in. */
public final class RegionDetector {

    public interface Listener {
        void onRegionDetected(RegionInfo info);
    }

    public static void detect(List<ProductDetails> products, Listener listener) {
        for (ProductDetails details : products) {
            ProductDetails.OneTimePurchaseOfferDetails offer = details.getOneTimePurchaseOfferDetails();
            // Subscription products have no one-time offer details, so they are skipped.
            if (offer == null) continue;
            RegionInfo info = new RegionInfo();
            info.currency = offer.getPriceCurrencyCode();
            listener.onRegionDetected(info);
            return;
        }
    }
}
