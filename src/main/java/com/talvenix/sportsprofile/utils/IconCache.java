/*
 * Caches one tinted ConstantState per resource and colour, and builds a new drawable from it on
 * each call. clearCaches() makes the next calls tint again.
 */
package com.talvenix.sportsprofile.utils;

import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.talvenix.sportsman.Program;

import java.util.HashMap;

/**
 * Drawables tinted with a colour, kept until the theme changes. Each call returns a drawable of its
 * own with its bounds set, so it can serve as a compound drawable.
 */
public class IconCache {
    private static final HashMap<String, Drawable.ConstantState> icons = new HashMap<>();

    public static Drawable getTintedDrawable(int res, int color) {
        // The key joins resource id and colour, e.g. 17 and -1 give "17:-1", so one drawable in
        // two colours is cached twice.
        String key = res + ":" + color;
        Drawable.ConstantState state = icons.get(key);
        if (state == null) {
            // mutate() gives this drawable its own state, so the tint does not change other uses
            // of the same resource.
            Drawable d = DrawableCompat.wrap(ContextCompat.getDrawable(Program.appContext, res).mutate());
            DrawableCompat.setTint(d, color);
            state = d.getConstantState();
            // A drawable without a constant state cannot be copied, so it is returned tinted but
            // not cached.
            if (state == null)
                return bounded(d);
            icons.put(key, state);
        }
        return bounded(state.newDrawable(Program.appContext.getResources()));
    }

    private static Drawable bounded(Drawable d) {
        d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        return d;
    }

    public static void clearCaches() {
        icons.clear();
    }
}
