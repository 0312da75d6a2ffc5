/*
 * Holds a synchronized weak-keyed map from velocity trackers to values, so entries vanish once a
 * tracker is garbage collected, plus a wrapper for an API 34 call.
 */
package unnamed;

import android.view.VelocityTracker;

import androidx.annotation.RequiresApi;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

public final class VelocityTrackers {
    public static final Map<VelocityTracker, Object>
            velocityTrackerCache = Collections.synchronizedMap(new WeakHashMap<>());

    @RequiresApi(34)
    public static final class VelocityTrackerApi34Impl {
        public static float getAxisVelocity(VelocityTracker velocityTracker, int axis) {
            return velocityTracker.getAxisVelocity(axis);
        }
    }
}
