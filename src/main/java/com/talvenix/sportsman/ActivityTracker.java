package com.talvenix.sportsman;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * Keeps Program.currentActivityRef on the activity most recently created, started or resumed. Pause,
 * stop and destroy leave it unchanged, and it is held weakly so it can be collected.
 */
final class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Skips allocating a new reference when this activity is already the tracked one.
        if (Program.getCurrentActivity() == activity)
            return;
        Program.currentActivityRef = new WeakReference<>(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (Program.getCurrentActivity() == activity)
            return;
        Program.currentActivityRef = new WeakReference<>(activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (Program.getCurrentActivity() == activity)
            return;
        Program.currentActivityRef = new WeakReference<>(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }
}
