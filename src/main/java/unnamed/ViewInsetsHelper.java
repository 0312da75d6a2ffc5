/*
 * Holds a static helper that runs a view's system-window inset handling on a plain Rect and writes
 * the result back into it.
 */
package unnamed;

import android.graphics.Insets;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.WindowInsets;

import java.lang.reflect.Method;

public final class ViewInsetsHelper {

    public static Method computeInsetsMethod;
    public static boolean reflectionChecked;
    public static final boolean isApi27OrLater = Build.VERSION.SDK_INT >= 27;

    public static final class SystemInsetsComputer {
        /**
         * Needs API 29 for WindowInsets.Builder and Insets. The view fills outLocalInsets with the
         * part it consumes, and insets is overwritten in place with what remains for its children.
         */
        public static void computeInsets(View view, Rect insets, Rect outLocalInsets) {
            WindowInsets windowInsets = new WindowInsets.Builder().setSystemWindowInsets(Insets.of(insets)).build();
            WindowInsets computedInsets = view.computeSystemWindowInsets(windowInsets, outLocalInsets);
            Insets computedSystemWindowInsets = computedInsets.getSystemWindowInsets();
            insets.set(computedSystemWindowInsets.left, computedSystemWindowInsets.top, computedSystemWindowInsets.right, computedSystemWindowInsets.bottom);
        }
    }
}
