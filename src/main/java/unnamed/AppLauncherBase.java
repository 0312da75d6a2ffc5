/*
 * Static helpers that build the referrer part of a store link and check whether a package is
 * installed.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

/** Store-link helpers shared by the launchers. */
public class AppLauncherBase {

    /** The store's referrer parameter; without one given, this app's package is the source. */
    public static String getReferrerSuffix(Context context, String uriReferrer) {
        String referrer = TextUtils.isEmpty(uriReferrer) ? "utm_source=" + context.getPackageName() : uriReferrer;
        // Uri.encode escapes '=', so package a.b gives "&referrer=utm_source%3Da.b". The leading
        // '&' means the result is appended to a link that already has a query.
        return "&referrer=" + Uri.encode(referrer);
    }

    public static boolean isInstalled(Context context, String packageName) {
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed,
            // which becomes false.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
