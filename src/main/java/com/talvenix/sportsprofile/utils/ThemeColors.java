/*
 * Memoizes theme colours per attribute, filled from ThemeHelper on first request. clearCache()
 * must be called after a theme change, or the old colours keep being returned.
 */
package com.talvenix.sportsprofile.utils;

import android.util.SparseIntArray;

import com.talvenix.sportsman.Program;
import com.talvenix.sportsman.R;
import com.talvenix.sportsman.support.ThemeHelper;

/**
 * Colours of the app theme chosen in the settings, resolved once and kept until the theme changes.
 */
public class ThemeColors {
    private static final SparseIntArray colors = new SparseIntArray();

    public static int getThemeColor(int attr) {
        // indexOfKey is used instead of get() because get() returns 0 for a missing key, which
        // could not be told apart from a cached colour of 0.
        int index = colors.indexOfKey(attr);
        if (index >= 0)
            return colors.valueAt(index);
        int color = ThemeHelper.getThemeColor(Program.appContext, attr);
        colors.put(attr, color);
        return color;
    }

    public static int getAccentColor() {
        return getThemeColor(R.attr.colorAccent);
    }

    public static int getPrimaryColor() {
        return getThemeColor(R.attr.colorPrimary);
    }

    public static void clearCache() {
        colors.clear();
    }
}
