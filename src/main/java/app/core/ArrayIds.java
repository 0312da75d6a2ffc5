/*
 * Republishes four array resource ids from R under the same names, so callers can reach those
 * arrays through this class.
 */
package app.core;

public final class ArrayIds {

    public static final int pref_height_units_keys = R.array.pref_height_units_keys;
    public static final int pref_height_units_titles = R.array.pref_height_units_titles;
    public static final int pref_weight_units_keys = R.array.pref_weight_units_keys;
    public static final int pref_weight_units_titles = R.array.pref_weight_units_titles;
}
