/*
 * Holds a single literal int identifier named profile, not copied from R.
 */
package app.core;

public final class ProfileIds {

    public static final int profile = 2131492867;
}
