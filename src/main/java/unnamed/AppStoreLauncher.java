/*
 * Sends the user either to a Play Store listing or straight into an installed app, and maps a
 * fixed set of package names to drawable and string resource ids for display. openApp is the main
 * path. It checks whether the package is installed, falls back to openStorePage when it is not,
 * and otherwise finds the package's launcher activity and starts it. getAppInfo and AppInfo share
 * no state with the launching code.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.talvenix.sportsman.R;

import java.util.List;


@SuppressWarnings("unused")
public final class AppStoreLauncher extends AppLauncherBase {

    /**
     * Opens the listing for the running app's own package, and ignores a null activity. NO_HISTORY
     * keeps the store screen out of the back stack once the user leaves it. NEW_TASK starts it in
     * its own task. There is no web fallback here, so when no app handles market: links, the
     * ActivityNotFoundException from startActivity reaches the caller.
     */
    public static void openOwnStorePage(androidx.fragment.app.FragmentActivity activity) {
        if (activity == null) return;
        Intent goToStore = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getApplicationContext().getPackageName()));
        goToStore.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(goToStore);
    }

    /**
     * Tries the market: scheme first. If starting that throws for any reason, the same listing
     * opens as an http Play Store URL, with the same referrer suffix appended. An exception from
     * the fallback start propagates to the caller.
     */
    public static void openStorePage(Context context, String packageName, String uriReferrer) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(("market://details?id=" + packageName).concat(getReferrerSuffix(context, uriReferrer))));
            context.startActivity(intent);
        } catch (Exception e) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(Utils.join("http://play.google.com/store/apps/details?id=", packageName).concat(getReferrerSuffix(context, uriReferrer))));
            context.startActivity(intent);
        }
    }

    /**
     * Launches the named app, or its store page when it is not installed. package_name must be
     * non-null because equals is called on it first. Passing this app's own package does nothing.
     */
    public static void openApp(Context context, String package_name, String uriReferrer) {
        if (package_name.equals(context.getApplicationContext().getPackageName()))
            return;
        PackageManager pm = context.getPackageManager();
        try {
            // Serves only as an installed check: NameNotFoundException means the package is
            // absent, so the store page opens and nothing else runs.
            pm.getPackageInfo(package_name, PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            openStorePage(context, package_name, uriReferrer);
            return;
        }

        String strMainAct = null;
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        // Lists every launcher activity on the device. The loop keeps the first one whose package
        // matches ignoring case, so an app with several launcher entries opens whichever the
        // package manager returns first.
        List<ResolveInfo> pkgAppsList = context.getPackageManager().queryIntentActivities(intent, 0);

        for (ResolveInfo resolveInfo : pkgAppsList) {
            if (resolveInfo.activityInfo.packageName.equalsIgnoreCase(package_name)) {
                strMainAct = resolveInfo.activityInfo.name;
                break;
            }
        }
        // A package that is installed but has no launcher activity ends the call silently, with no
        // store fallback.
        if (strMainAct == null)
            return;

        // A fresh explicit intent targets the found activity. setFlags replaces all flags, so only
        // NEW_TASK applies, which starting from a non-activity context requires.
        intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setComponent(new ComponentName(package_name, strMainAct));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Returns a new AppInfo with all four ids set for one of thirteen known package names, or null
     * for a null, empty or unknown name. Matching is exact and case-sensitive, unlike openApp's
     * launcher lookup. Each call builds its own instance, so callers may change its fields.
     */
    public static AppInfo getAppInfo(String packageName) {
        if (TextUtils.isEmpty(packageName))
            return null;

        AppInfo result = new AppInfo();
        switch (packageName) {
            case "com.talvenix.running":
                result.iconRes = R.drawable.running;
                result.appIconRes = R.drawable.app_running;
                result.titleRes = R.string.apps_running_title;
                result.textRes = R.string.apps_running_text;
                return result;
            case "com.talvenix.bodybuilding":
                result.iconRes = R.drawable.bodybuilding;
                result.appIconRes = R.drawable.app_bodybuilding;
                result.titleRes = R.string.apps_bodybuilding_title;
                result.textRes = R.string.apps_bodybuilding_text;
                return result;
            case "com.talvenix.tabatatraining":
                result.iconRes = R.drawable.tabata;
                result.appIconRes = R.drawable.app_tabata;
                result.titleRes = R.string.apps_tabata_title;
                result.textRes = R.string.apps_tabata_text;
                return result;
            case "com.talvenix.barbell":
                result.iconRes = R.drawable.barbell;
                result.appIconRes = R.drawable.app_barbell;
                result.titleRes = R.string.apps_barbell_title;
                result.textRes = R.string.apps_barbell_text;
                return result;
            case "com.talvenix.flexibility":
                result.iconRes = R.drawable.flexibility;
                result.appIconRes = R.drawable.app_flexibility;
                result.titleRes = R.string.apps_flexibility_title;
                result.textRes = R.string.apps_flexibility_text;
                return result;
            case "com.talvenix.legsplits":
                result.iconRes = R.drawable.legsplits;
                result.appIconRes = R.drawable.app_legsplits;
                result.titleRes = R.string.apps_legsplits_title;
                result.textRes = R.string.apps_legsplits_text;
                return result;
            case "com.talvenix.kettlebell":
                result.iconRes = R.drawable.kettlebell;
                result.appIconRes = R.drawable.app_kettlebell;
                result.titleRes = R.string.apps_kettlebell_title;
                result.textRes = R.string.apps_kettlebell_text;
                return result;
            case "com.talvenix.pilates":
                result.iconRes = R.drawable.pilates;
                result.appIconRes = R.drawable.app_pilates;
                result.titleRes = R.string.apps_pilates_title;
                result.textRes = R.string.apps_pilates_text;
                return result;
            case "com.talvenix.yoga":
                result.iconRes = R.drawable.yoga;
                result.appIconRes = R.drawable.app_yoga;
                result.titleRes = R.string.apps_yoga_title;
                result.textRes = R.string.apps_yoga_text;
                return result;
            case "com.talvenix.abdominal":
                result.iconRes = R.drawable.abdominal;
                result.appIconRes = R.drawable.app_abdominal;
                result.titleRes = R.string.apps_abdominal_title;
                result.textRes = R.string.apps_abdominal_text;
                return result;
            case "com.talvenix.sportsman":
                result.iconRes = R.drawable.sportsman;
                result.appIconRes = R.drawable.app_sportsman;
                result.titleRes = R.string.apps_sportsman_title;
                result.textRes = R.string.apps_sportsman_text;
                return result;
            case "com.talvenix.weightloss":
                result.iconRes = R.drawable.weightloss;
                result.appIconRes = R.drawable.app_weightloss;
                result.titleRes = R.string.apps_weightloss_title;
                result.textRes = R.string.apps_weightloss_text;
                return result;
            case "com.talvenix.dumbbells":
                result.iconRes = R.drawable.dumbbells;
                result.appIconRes = R.drawable.app_dumbbells;
                result.titleRes = R.string.apps_dumbbells_title;
                result.textRes = R.string.apps_dumbbells_text;
                return result;
        }
        return null;
    }

    /**
     * Resource ids for one listing: iconRes and appIconRes are two separate drawables, and
     * titleRes and textRes are strings. Every matching case in getAppInfo sets all four.
     */
    public static final class AppInfo {
        public int iconRes;
        public int appIconRes;
        public int titleRes;
        public int textRes;
    }
}
