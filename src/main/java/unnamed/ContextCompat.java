/*
 * Compatibility helpers that choose between framework calls by API level. They cover permission
 * checks with a special case for the notification permission on older releases, and a
 * ColorStateList loader with a process-wide cache keyed by resources and theme. They also cover
 * main-executor access and receiver registration limited to senders holding the Play billing
 * broadcast permission. Every read or write of the ColorStateListCache maps happens under
 * CACHE_LOCK.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;

import com.android.billingclient.api.ProxyBillingActivity;

import java.util.WeakHashMap;
import java.util.concurrent.Executor;

@SuppressWarnings("unused")
public class ContextCompat {
    public ContextCompat() {
    }

    /**
     * Returns 0 for granted and -1 for denied, the same values context.checkPermission returns. A
     * null permission is logged and gives 0 without any framework check.
     */
    public static int checkSelfPermission(Context context, String permission) {
        if (permission == null) {
            String errorMessage = "permission must be non-null";
            Utils.logError(errorMessage);
            return 0;
        } else if (Build.VERSION.SDK_INT < 33 && TextUtils.equals("android.permission.POST_NOTIFICATIONS", permission)) {
            NotificationHelper helper = new NotificationHelper(context);
            boolean granted = helper.notificationManager.areNotificationsEnabled();
            return granted ? 0 : -1;
        } else {
            // Checking against this process's own pid and uid asks whether this app itself holds
            // the permission.
            int myPid = Process.myPid();
            int myUid = Process.myUid();
            return context.checkPermission(permission, myPid, myUid);
        }
    }

    public static ColorStateList getColorStateList(Context context, int resourceId) {
        Resources resources = context.getResources();
        Resources.Theme theme = context.getTheme();
        ColorStateListCache.CacheKey key = new ColorStateListCache.CacheKey(resources, theme);
        Object cacheLock = ColorStateListCache.CACHE_LOCK;
        ColorStateList result = null;
        ColorStateList cached = null;
        synchronized (cacheLock) {
            SparseArray<ColorStateListCache.CacheEntry> entries = ColorStateListCache.CACHES.get(key);
            if (entries != null && entries.size() > 0) {
                ColorStateListCache.CacheEntry entry = entries.get(resourceId);
                if (entry != null) {
                    // An entry counts only if the configuration still matches and the theme hash
                    // matches, with 0 standing for a null theme. A stale entry is removed so the
                    // code below rebuilds it.
                    if (entry.configuration.equals(resources.getConfiguration())
                            && (theme == null && entry.themeHashCode == 0
                            || theme != null && entry.themeHashCode == theme.hashCode())) {
                        cached = entry.colorStateList;
                    } else {
                        entries.remove(resourceId);
                    }
                }
            }
        }
        if (cached != null) {
            return cached;
        }

        // Keeps one TypedValue per thread for reuse. It is filled outside the lock, so a single
        // shared instance would let threads overwrite each other's values.
        ThreadLocal<TypedValue> typedValues = ColorStateListCache.TYPED_VALUE;
        TypedValue value = typedValues.get();
        if (value == null) {
            value = new TypedValue();
            typedValues.set(value);
        }

        // Passing true follows references, so a color that points at another resource is judged by
        // its final type.
        resources.getValue(resourceId, value, true);
        int type = value.type;
        // plain color values (types 28..31) are left to the framework
        if (type < 28 || type > 31) {
            XmlResourceParser xml = resources.getXml(resourceId);

            try {
                result = ColorStateListInflater.inflate(resources, xml, theme);
            } catch (Exception ex) {
                String tag = "ResourcesCompat";
                String message = "Failed to inflate ColorStateList, leaving it to the framework";
                Log.w(tag, message, ex);
            }
        }

        // Only XML-inflated lists are cached, never framework results. The lock is released
        // between lookup and store, so two threads may inflate the same id, and the later entry
        // replaces the earlier one in the SparseArray.
        if (result != null) {
            synchronized (ColorStateListCache.CACHE_LOCK) {
                WeakHashMap<ColorStateListCache.CacheKey, SparseArray<ColorStateListCache.CacheEntry>> caches1 = ColorStateListCache.CACHES;
                SparseArray<ColorStateListCache.CacheEntry> entries1 = caches1.get(key);
                if (entries1 == null) {
                    entries1 = new SparseArray<>();
                    caches1.put(key, entries1);
                }

                // The entry records the current configuration and theme so the check above can
                // reject it after either one changes.
                ColorStateListCache.CacheEntry entry = new ColorStateListCache.CacheEntry(result, key.resources.getConfiguration(), theme);
                entries1.append(resourceId, entry);
            }
        } else {
            result = resources.getColorStateList(resourceId, theme);
        }

        return result;
    }

    public static final class MainExecutorApi {
        public MainExecutorApi() {
        }

        /**
         * Context.getMainExecutor exists only from API 28, so callers must check the level before
         * using this.
         */
        public static Executor getMainExecutor(Context context) {
            return context.getMainExecutor();
        }
    }

    public static final class ReceiverApi33 {
        public ReceiverApi33() {
        }

        public static Intent registerReceiver(ProxyBillingActivity context, BroadcastReceiver receiver, IntentFilter filter) {
            String broadcastPermission = "com.google.android.finsky.permission.PLAY_BILLING_LIBRARY_BROADCAST";
            return context.registerReceiver(receiver, filter, broadcastPermission, null, 2);
        }
    }

    public static final class ReceiverApi26 {
        public ReceiverApi26() {
        }

        public static Intent registerReceiver(ProxyBillingActivity context, BroadcastReceiver receiver, IntentFilter filter) {
            String broadcastPermission = "com.google.android.finsky.permission.PLAY_BILLING_LIBRARY_BROADCAST";
            return context.registerReceiver(receiver, filter, broadcastPermission, null, 0);
        }
    }

    /**
     * API 33 and 26 use the registerReceiver overload that takes a flags argument, and earlier
     * releases use the four-argument form without flags. A null scheduler delivers onReceive on
     * the main thread.
     */
    public static void registerReceiverCompat(ProxyBillingActivity context, BroadcastReceiver receiver, IntentFilter filter) {
        if (Build.VERSION.SDK_INT >= 33) {
            ReceiverApi33.registerReceiver(context, receiver, filter);
        } else if (Build.VERSION.SDK_INT >= 26) {
            ReceiverApi26.registerReceiver(context, receiver, filter);
        } else {
            String broadcastPermission = "com.google.android.finsky.permission.PLAY_BILLING_LIBRARY_BROADCAST";
            context.registerReceiver(receiver, filter, broadcastPermission, null);
        }
    }
}
