/*
 * Carries only the currency code that RegionDetector reads from a one-time offer.
 */
package unnamed;

/** The store's region as its prices show it. */
public final class RegionInfo {
    public String currency;
}
