/*
 * Checks MainActivity's start screen: the toolbar, three tabs, a filled first list and the
 * activation banner. It also checks that the chosen tab survives a restart unless a run count and
 * the app list send the start to Apps. Finally, the schedule menu must reopen MainActivity on a
 * fragment named in the intent.
 */
package com.talvenix.sportsman.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.talvenix.sportsman.AppSettings;
import com.talvenix.sportsman.R;
import com.talvenix.sportsman.fragments.ItemListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * A null intent gives the default start; idling lets posted work fill the lists before
	 * anything is checked.
	 */
	private static MainActivity start(Intent intent) {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	@Test
	public void startShowsToolbarTabsStrengthListAndActivationBanner() {
		MainActivity activity = start(null);
		assertEquals("Sportsman", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString());
		TabLayout tabs = activity.findViewById(R.id.tabs);
		assertEquals(3, tabs.getTabCount());
		assertEquals("Strength", tabs.getTabAt(0).getText().toString());
		assertEquals("Circuit", tabs.getTabAt(1).getText().toString());
		assertEquals("Apps", tabs.getTabAt(2).getText().toString());
		// findViewById returns the first view with this id inside the pager, in tree order.
		RecyclerView list = ((ViewPager) activity.findViewById(R.id.viewPager)).findViewById(R.id.list);
		assertTrue(list.getAdapter().getItemCount() > 1);
		View banner = activity.findViewById(R.id.bottomBar);
		assertEquals(View.VISIBLE, banner.getVisibility());
		assertEquals("Activate", ((TextView) banner.findViewById(R.id.title)).getText().toString());
	}

	@Test
	public void chosenTabIsRememberedAndAChangedAppListOpensAppsAfterFiveRuns() {
		((ViewPager) start(null).findViewById(R.id.viewPager)).setCurrentItem(1);
		// A fresh start shows the tab picked in the earlier instance, so the choice is stored
		// rather than kept in memory.
		assertEquals(1, ((ViewPager) start(null).findViewById(R.id.viewPager)).getCurrentItem());

		// The stored tab goes back to 0, so page 2 can only come from the rule under test: five
		// runs and a known-app count of 4.
		AppSettings.getPreferences().edit().putInt("tab", 0).apply();
		AppSettings.putInt("app_run_count", 5);
		AppSettings.setKnownApps(4);
		assertEquals(2, ((ViewPager) start(null).findViewById(R.id.viewPager)).getCurrentItem());
	}

	@Test
	public void scheduleMenuOpensItsScreenInMainActivity() {
		MainActivity activity = start(null);
		// The menu starts MainActivity again with the fragment class in the "fragment" extra;
		// starting that intent puts the fragment in container.
		shadowOf(activity).clickMenuItem(R.id.schedule);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(ItemListFragment.class.getName(), next.getStringExtra("fragment"));
		assertTrue(start(next).getSupportFragmentManager().findFragmentById(R.id.container) instanceof ItemListFragment);
	}
}
