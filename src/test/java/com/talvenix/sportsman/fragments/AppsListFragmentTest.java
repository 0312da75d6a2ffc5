/*
 * Opens the Apps tab, finds its list by adapter and taps the first row with real touch events. The
 * tap opens the store page when the app is missing and the app's launcher when the package manager
 * knows one.
 */
package com.talvenix.sportsman.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.talvenix.sportsman.R;
import com.talvenix.sportsman.activities.MainActivity;
import com.talvenix.sportsman.adapters.AppsAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppsListFragmentTest {

	/** Opens the Apps tab from the start and taps its first row (Barbell); returns the started intent. */
	private Intent tapFirstApp() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		((ViewPager) main.findViewById(R.id.viewPager)).setCurrentItem(2);
		shadowOf(Looper.getMainLooper()).idle();
		// The list is found by its AppsAdapter rather than by an id.
		RecyclerView list = findAppsList(main.getWindow().getDecorView());
		View row = list.getChildAt(0);
		// The centre of the row in the list's coordinates, where the touch events are dispatched.
		float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
		long now = SystemClock.uptimeMillis();
		// A down and an up at the same point 50 ms apart form a tap for the list's own touch
		// handling, as a finger would.
		list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	private static RecyclerView findAppsList(View view) {
		// The walk is depth-first and the first list with an AppsAdapter wins; null means there is
		// none in the tree.
		if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() instanceof AppsAdapter)
			return (RecyclerView) view;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				RecyclerView found = findAppsList(((ViewGroup) view).getChildAt(i));
				if (found != null) return found;
			}
		return null;
	}

	@Test
	public void missingAppOpensItsStorePage() {
		Intent intent = tapFirstApp();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		// Without the app installed, the tap opens its market page with the sportsman package as
		// the URL-encoded referrer.
		assertEquals("market://details?id=com.talvenix.barbell&referrer=utm_source%3Dcom.talvenix.sportsman", intent.getDataString());
	}

	@Test
	public void installedAppIsLaunched() {
		// A launcher activity whose filter has MAIN and LAUNCHER lets the package manager resolve
		// a launch intent for the package, so the tap starts that activity directly.
		ComponentName launcher = new ComponentName("com.talvenix.barbell", "com.talvenix.barbell.Main");
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(launcher);
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(launcher, filter);

		assertEquals(launcher, tapFirstApp().getComponent());
	}
}
