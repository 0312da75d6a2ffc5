/*
 * Reports whether system tracing is currently enabled.
 */
package unnamed;

import android.os.Trace;

public final class TraceUtils {

    public static boolean isTracingEnabled() {
        return Trace.isEnabled();
    }

}
