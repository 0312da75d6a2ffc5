/*
 * ContextWrapper built with a null base context, plus a static helper that inspects whether a
 * context is this wrapper or uses WrappedResources.
 */
package unnamed;

import android.content.Context;
import android.content.ContextWrapper;

public final class ThemedContextWrapper extends ContextWrapper {
    public static final Object placeholder = null;

    protected ThemedContextWrapper() {
        super(null);
    }

    public static void validateContext(Context context) {
        if (!(context instanceof ThemedContextWrapper) && !(context.getResources() instanceof WrappedResources)) {
            context.getResources();
            int configResId = Constants.VALUE;
        }
    }
}
