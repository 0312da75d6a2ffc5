/*
 * Resolves the intent that leads "up" from an activity to its declared parent. getParentIntent
 * asks the platform first. If that yields nothing, it falls back to getParentActivityName, which
 * reads the parent from the activity's manifest entry; getParentIntentFor does the same lookup for
 * any component. Both build the target intent the same way. A parent that itself declares no
 * parent gets a main/launcher intent, and any other parent gets a plain intent naming its
 * component.
 */
package unnamed;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

public final class ActivityNavigation {
    public static Intent getParentIntent(Activity activity) {
        Intent parentIntent = activity.getParentActivityIntent();
        if (parentIntent != null) {
            return parentIntent;
        } else {
            String parentName;
            try {
                // The package manager is expected to know the activity's own component, so a
                // NameNotFoundException here is rethrown as an unchecked IllegalArgumentException.
                parentName = getParentActivityName(activity, activity.getComponentName());
            } catch (PackageManager.NameNotFoundException notFound) {
                throw new IllegalArgumentException(notFound);
            }

            if (parentName == null) {
                return null;
            } else {
                // The two-argument Context constructor places the parent class name in the
                // activity's own package.
                ComponentName target = new ComponentName(activity, parentName);

                try {
                    // A second lookup on the parent decides the intent form. With no grandparent,
                    // the parent is treated as a root and gets ACTION_MAIN with the launcher
                    // category; otherwise only its component is set.
                    return getParentActivityName(activity, target) == null ? Intent.makeMainActivity(target) : (new Intent()).setComponent(target);
                } catch (PackageManager.NameNotFoundException notFound) {
                    // A parent name the package manager cannot resolve is logged, and null is
                    // returned instead of throwing.
                    Log.e("NavUtils", "getParentActivityIntent: bad parentActivityName '" + parentName + "' in manifest");
                    return null;
                }
            }
        }
    }

    public static Intent getParentIntentFor(Activity activity, ComponentName componentName) throws PackageManager.NameNotFoundException {
        String parentActivityName = getParentActivityName(activity, componentName);

        if (parentActivityName == null) {
            return null;
        } else {
            // The parent is resolved in the package of the given component, not the caller's
            // package. Unlike getParentIntent, a lookup failure propagates to the caller.
            componentName = new ComponentName(componentName.getPackageName(), parentActivityName);
            return getParentActivityName(activity, componentName) == null ? Intent.makeMainActivity(componentName) : (new Intent()).setComponent(componentName);
        }
    }

    public static String getParentActivityName(Context context, ComponentName componentName) throws PackageManager.NameNotFoundException {
        PackageManager pm = context.getPackageManager();
        // getActivityInfo throws NameNotFoundException for an unknown component; the flags passed
        // differ from API level 29 up.
        ActivityInfo info = pm.getActivityInfo(componentName, Build.VERSION.SDK_INT >= 29 ? 269222528 : 787072);

        String parentName;
        // The platform attribute wins; the meta-data key is only read when that attribute is
        // absent.
        if ((parentName = info.parentActivityName) != null) {
            return parentName;
        } else if (info.metaData != null) {
            String name = info.metaData.getString("android.support.PARENT_ACTIVITY");
            if (name == null) {
                return null;
            } else if (name.charAt(0) == '.') {
                name = context.getPackageName() + name;
            }

            return name;
        } else {
            return null;
        }
    }
}
