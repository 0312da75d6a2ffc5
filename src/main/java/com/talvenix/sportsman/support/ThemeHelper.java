/*
 * Resolves the user's theme choice, stored as a name under "pref_key_theme", into a style resource
 * named "AppTheme.<name>", then applies it or reads colours from it. getThemeResId is the lookup
 * the other methods build on. It yields 0 when no such style exists, and each caller handles that
 * case its own way.
 */
package com.talvenix.sportsman.support;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.os.Build;
import android.preference.PreferenceManager;
import android.view.WindowManager;

import com.talvenix.sportsman.R;
import com.talvenix.sportsprofile.utils.IconCache;
import com.talvenix.sportsprofile.utils.ThemeColors;

public class ThemeHelper {
	public static int getThemeColor(Context context, int attr) {
		final TypedArray array;
		try {
			int resId = getThemeResId(context);
			// With no matching style, falls back to the theme declared for the application in the
			// manifest.
			if (resId == 0) {
				PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_META_DATA);
				resId = pi.applicationInfo.theme;
			}
			int[] values = new int[] { attr };
			array = context.getTheme().obtainStyledAttributes(resId, values);
			// Gives 0 when the attribute is unset, and any exception also ends in 0, so a return
			// of 0 cannot tell failure from a transparent colour.
			int result = array.getColor(0, 0);
			array.recycle();
			return result;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	public static int getThemeResId(Context context) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		String key = sp.getString("pref_key_theme", "Red");
		// E.g. "Blue" becomes style "AppTheme.Blue", which is R.style.AppTheme_Blue; an unknown
		// name gives 0.
		return context.getResources().getIdentifier("AppTheme." + key, "style", context.getPackageName());
	}

	public static String getThemeName(Context context) {
		int theme = getThemeResId(context);
		switch (theme) {
		case R.style.AppTheme_Orange:
			return "Orange";
		case R.style.AppTheme_Blue:
			return "Blue";
		case R.style.AppTheme_Green:
			return "Green";
		case R.style.AppTheme_Black:
			return "Black";
		// Unknown ids, including 0, read as "Red", matching the preference default.
		default:
			return "Red";
		}
	}

	public static void applyTheme(Context context) {
		// The caches are cleared even when the id is 0 and no theme gets set.
		ThemeColors.clearCache();
		IconCache.clearCaches();
		int theme = getThemeResId(context);
		if (theme == 0)
			return;
		context.setTheme(theme);
	}

	public static void applyThemeToActivity(Activity activity) {
		if (activity == null)
			return;
		int theme = getThemeResId(activity);
		if (theme != 0) {
			// setTheme only takes effect if called before the activity inflates its views.
			activity.setTheme(theme);
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			int themeColor900 = 0xff000000;
			// The Black theme uses opaque black for both bars; every other theme uses
			// theme_color_900 from ThemeColors.
			if (theme != R.style.AppTheme_Black) {
				themeColor900 = ThemeColors.getThemeColor(R.attr.theme_color_900);
			}
			// FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set for the bar colours to take effect.
			activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			activity.getWindow().setStatusBarColor(themeColor900);
			activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			activity.getWindow().setNavigationBarColor(themeColor900);
		}
	}

	public static int getSystemBarColor(Context context) {
		int theme = getThemeResId(context);
		// Opaque black for Black; opaque white for any other theme, including id 0.
		return (theme == R.style.AppTheme_Black) ? 0xff000000 : 0xffffffff;
	}
}
