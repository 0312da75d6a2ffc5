/*
 * Resolves the app's theme style from the "pref_key_theme" preference, defaulting to "Red", and
 * derives colors from it. getThemeResId is the shared lookup behind the contrast color, the window
 * background color and applyTheme, which sets the activity theme and paints the status and
 * navigation bars.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.view.Window;
import android.view.WindowManager;

import com.talvenix.sportsman.R;
import com.talvenix.sportsprofile.utils.ThemeColors;

public final class ThemeUtils2 {

    public static int getContrastColor(Context context) {
        // Only the Black theme yields black; every other result, including an unresolved id of 0,
        // yields white.
        return getThemeResId(context) == R.style.AppTheme_Black ? Color.BLACK : Color.WHITE;
    }

    public static int getWindowBackgroundColor(Context context) {
        try {
            int resId = getThemeResId(context);
            // getIdentifier returns 0 when no style matches, so the application theme from the
            // package info is used instead.
            if (resId == 0) {
                PackageManager pm = context.getPackageManager();
                ApplicationInfo info = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_META_DATA).applicationInfo;
                resId = info.theme;
            }
            Resources.Theme theme = context.getTheme();
            TypedArray a = theme.obtainStyledAttributes(resId, new int[] { android.R.attr.windowBackground });
            // A missing or non-color windowBackground falls back to transparent, and any exception
            // on this path also returns transparent.
            int color = a.getColor(0, Color.TRANSPARENT);
            a.recycle();
            return color;
        } catch (Exception e) {
            e.printStackTrace();
            return Color.TRANSPARENT;
        }
    }

    public static int getThemeResId(Context context) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        String themeName = settings.getString("pref_key_theme", "Red");
        // The style name is built by Utils.concat from "AppTheme." and the stored name, and looked
        // up as a "style" resource in this package.
        return context.getResources().getIdentifier(Utils.concat("AppTheme.", themeName), "style", context.getPackageName());
    }

    public static void applyTheme(android.app.Activity activity) {
        int themeResId = getThemeResId(activity);
        // An unresolved theme (id 0) leaves the activity's current theme in place.
        if (themeResId != 0)
            activity.setTheme(themeResId);
        // The bars are black for the Black theme; every other theme uses its theme_color_900 color
        // from ThemeColors.
        int themeDarkColor = themeResId == R.style.AppTheme_Black ? Color.BLACK : ThemeColors.getThemeColor(R.attr.theme_color_900);
        
        Window window = activity.getWindow();
        // Without FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS the window does not draw its own bar
        // backgrounds, so the status and navigation bar colors set here would have no effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(themeDarkColor);

        window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setNavigationBarColor(themeDarkColor);
    }

}
