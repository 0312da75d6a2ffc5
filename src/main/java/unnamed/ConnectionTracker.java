/*
 * Binds to and unbinds from Android services through a Context. A bind is refused when the target
 * app is flagged as stopped; otherwise binding goes through the executor-based overload when one
 * can be used. The static instance and lock fields are declared here for a shared tracker.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import java.util.NoSuchElementException;
import java.util.concurrent.Executor;

import javax.annotation.Nullable;

public final class ConnectionTracker {
	@Nullable
	public static volatile ConnectionTracker instance;
	public static final Object lock = new Object();

	/**
	 * Unbinding a connection that is unknown or already released raises one of these exceptions;
	 * they are swallowed so callers can unbind unconditionally.
	 */
	public final void unbind(Context context, ServiceConnection conn) {
		try {
			context.unbindService(conn);
		} catch (IllegalArgumentException | IllegalStateException | NoSuchElementException ignored) {}
		
	}

	public final boolean bind(Context context, String str, Intent intent, ServiceConnection conn, @Nullable Executor executor) {
		ComponentName componentName = intent.getComponent();
		// The stopped-package check only runs for explicit intents; an intent with no component
		// skips straight to binding.
		if (componentName != null) {
			String packageName = componentName.getPackageName();
			try {
				if ((context.getPackageManager().getApplicationInfo(packageName, 0).flags & ApplicationInfo.FLAG_STOPPED) != 0) {
					Log.w("ConnectionTracker", "Attempted to bind to a service in a STOPPED package.");
					return false;
				}
			} catch (PackageManager.NameNotFoundException e) {
				// Unknown package: try to bind anyway
			}
		}
		// On API 29 and above with a non-null executor, connection callbacks are delivered through
		// that executor; otherwise the classic overload is used. The returned value is whatever
		// bindService reports.
		return (Build.VERSION.SDK_INT < 29 || executor == null) ? context.bindService(intent, conn, 4225) : context.bindService(intent, 4225, executor, conn);
	}
}
