/*
 * Runnable that selects one of several deferred actions by its integer type and applies it to the
 * stored target. Each case casts the target to the class that case expects, so the caller must
 * pair each type with a matching target. The ProfileInstallerInitializer constructor fixes type 4
 * with a Context.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.profileinstaller.ProfileInstallerInitializer;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.QueryProductDetailsParams;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

public final class DispatchTask implements Runnable {

	public final int type;
	public final Object target;

	/**
	 * Always sets type 4, so run() treats the target as a Context and schedules the delayed
	 * profile task.
	 */
	public DispatchTask(ProfileInstallerInitializer activity, Context context) {
		this.type = 4;
		this.target = context;
	}

	@Override
	public final void run() {
		// A target whose class doesn't match the case for this type fails with ClassCastException
		// at the cast.
		Object localObject1 = this.target;
		switch (this.type) {
			case 0:
				((ClearTextEndIcon) localObject1).setIconVisible(true);
				return;
			case 1:
				Fragment.e((Fragment) localObject1);
				return;
			case 2: {
				Purchases purchases = (Purchases) localObject1;
				// Case 2 first requests product details for fixed in-app IDs and then for
				// subscription IDs, with the Purchases object as the listener each time. It then
				// queries owned purchases of both kinds.
				List inappIds = Arrays.asList(new String[]{"com.talvenix.sportsman.pro",
						"com.talvenix.sportsman.pro.2", "com.talvenix.sportsman.pro.5",
						"com.talvenix.sportsman.pro.10"});
				if (!inappIds.isEmpty()) {
					ArrayList productList = new ArrayList<>();
					for (String productId : (List<String>) inappIds) {
						QueryProductDetailsParams.Product.Builder productBuilder = new QueryProductDetailsParams.Product.Builder();
						productBuilder.a = productId;
						productBuilder.b = "inapp";
						productList.add(productBuilder.build());
					}
					QueryProductDetailsParams.Builder paramsBuilder = new QueryProductDetailsParams.Builder();
					paramsBuilder.setProductList(productList);
					BillingClient billingClient = purchases.billingClient;
					// If the builder ends up with no product list, the failure is reported and run
					// returns, which also skips the subscription and purchase queries that follow.
					if (paramsBuilder.a == null) {
						Checks.fail("Product list must be set to a non empty list.");
						return;
					}
					billingClient.queryProductDetailsAsync(new QueryProductDetailsParams(paramsBuilder), purchases);
				}
				List subsIds = Arrays.asList(new String[]{"subscription.1", "subscription.2"});
				if (!subsIds.isEmpty()) {
					ArrayList productList = new ArrayList<>();
					for (String productId : (List<String>) subsIds) {
						QueryProductDetailsParams.Product.Builder productBuilder = new QueryProductDetailsParams.Product.Builder();
						productBuilder.a = productId;
						productBuilder.b = "subs";
						productList.add(productBuilder.build());
					}
					QueryProductDetailsParams.Builder paramsBuilder = new QueryProductDetailsParams.Builder();
					paramsBuilder.setProductList(productList);
					BillingClient billingClient = purchases.billingClient;
					if (paramsBuilder.a == null) {
						Checks.fail("Product list must be set to a non empty list.");
						return;
					}
					billingClient.queryProductDetailsAsync(new QueryProductDetailsParams(paramsBuilder), purchases);
				}
				PurchasesQueryTask inappTask = new PurchasesQueryTask(purchases, 0, "inapp");
				BillingClient inappClient = purchases.billingClient;
				// A null client skips the query. When not yet connected, the task is handed to a
				// BillingConnectionListener passed to startConnection instead of running now.
				if (inappClient != null) {
					if (purchases.connected) {
						inappTask.run();
					} else {
						inappClient.startConnection(new BillingConnectionListener(purchases, inappTask));
					}
				}
				PurchasesQueryTask subsTask = new PurchasesQueryTask(purchases, 0, "subs");
				BillingClient subsClient = purchases.billingClient;
				if (subsClient != null) {
					if (purchases.connected) {
						subsTask.run();
					} else {
						subsClient.startConnection(new BillingConnectionListener(purchases, subsTask));
					}
				}
				return;
			}
			case 3: {
				ProcessLifecycleOwner providerCallbacks = (ProcessLifecycleOwner) localObject1;
				LifecycleRegistry lifecycleRegistry = providerCallbacks.m;
				// The ON_PAUSE check comes first because the ON_STOP branch also requires j, which
				// is set just before ON_PAUSE is dispatched. When both i and h are 0, ON_PAUSE is
				// dispatched and then ON_STOP, and k is set.
				if (providerCallbacks.i == 0) {
					providerCallbacks.j = true;
					lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
				}
				if ((providerCallbacks.h == 0) && (providerCallbacks.j)) {
					lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
					providerCallbacks.k = true;
				}
				return;
			}
			case 4: {
				Context context = (Context) localObject1;
				// On API 28 and above an asynchronous main-looper handler is used; older versions
				// use a plain Handler on the main looper.
				Handler handler = Build.VERSION.SDK_INT >= 28
						? ProfileInstallerInitializer.Handler28Impl.createAsync(Looper.getMainLooper())
						: new Handler(Looper.getMainLooper());
				// Base delay plus a random extra before the profile task runs
				int extraDelay = new Random().nextInt(Math.max(1000, 1));
				handler.postDelayed(new ProfileTask(context, 1), extraDelay + 5000);
				return;
			}
			case 5:
				((ScheduledAction) localObject1).perform();
				return;
			case 6:
				((Toolbar) localObject1).p();
				return;
			default: {
				// Any type outside 0 to 6 lands here: the target must be a QueuedJob, and an
				// ActionRunnable of type 4 is submitted to its executor.
				QueuedJob job = (QueuedJob) localObject1;
				job.executor.execute(new ActionRunnable(4, job));
				return;
			}
		}
	}

	public DispatchTask(int type, Object target) {
		this.type = type;
		this.target = target;
	}
}
