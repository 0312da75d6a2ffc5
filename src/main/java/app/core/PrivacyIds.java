/*
 * Holds a single literal int identifier named privacy, not copied from R.
 */
package app.core;

public final class PrivacyIds {

    public static final int privacy = 2131689474;
}
