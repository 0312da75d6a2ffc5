/*
 * Sets the pending-intent background activity start mode on given activity options.
 */
package unnamed;

import android.app.ActivityOptions;

public final class ActivityOptionsUtil {

    public static ActivityOptions allowBackgroundActivityStart(ActivityOptions option) {
        return option.setPendingIntentBackgroundActivityStartMode(3);
    }
}
