/*
 * Runs the main screen: a three-page pager with tabs, an options menu that opens the schedule,
 * statistics or settings, and a bottom activation bar. The view is built in onCreateView and the
 * pager is wired in onActivityCreated. The bar is refreshed on creation, on resume, on a matching
 * activity result and on the app.activated local broadcast. The receiver for that broadcast is
 * registered only between onResume and onPause.
 */
package unnamed;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.talvenix.sportsman.AppSettings;
import com.talvenix.sportsman.Program;
import com.talvenix.sportsman.R;
import com.talvenix.sportsman.activities.SettingsActivity;
import com.talvenix.sportsman.fragments.AppsListFragment;
import com.talvenix.sportsman.fragments.ItemListFragment;
import com.talvenix.sportsman.fragments.StatisticsFragment;
import com.talvenix.sportsman.fragments2.ExerciseListFragment;
import com.talvenix.sportsman.support.Navigator;
import com.talvenix.sportsprofile.utils.IconCache;
import com.google.android.material.tabs.TabLayout;

import java.lang.ref.WeakReference;

public class MainFragment extends SharingFragment {
	public static final int FIRST_TAB = 0;

	public ViewPager viewPager;
	public TabLayout tabLayout;
	public FrameLayout bottomBar;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_main, container, false);

		viewPager = view.findViewById(R.id.viewPager);
		tabLayout = view.findViewById(R.id.tabs);
		bottomBar = view.findViewById(R.id.bottomBar);

		// The bar holds one inflated workout item; updateActivationBanner later looks up icon,
		// title and subtitle inside this view.
		final View item = inflater.inflate(R.layout.item_workout, bottomBar, false);
		bottomBar.addView(item);

		return view;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Needed so that onCreateOptionsMenu and onOptionsItemSelected are called for this
		// fragment.
		setHasOptionsMenu(true);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// Uses the child fragment manager, so the page fragments are owned by this fragment.
		MainPagerAdapter adapter = new MainPagerAdapter(getChildFragmentManager());
		viewPager.setAdapter(adapter);
		tabLayout.setupWithViewPager(viewPager);

		super.onActivityCreated(savedInstanceState);

		// The listener is added before the starting page is chosen, so a page change made below is
		// saved as well.
		viewPager.addOnPageChangeListener(new SavedTabListener());
		// After more than five runs, if the stored known-apps count differs from
		// KnownApps.apps.length, the pager opens on page 2. For example, run 6 with a stored count
		// of 0 and three known apps opens page 2. Otherwise the saved tab is restored, defaulting
		// to page 0.
		if (AppSettings.getAppRunCount() > 5 && AppSettings.getKnownApps() != KnownApps.apps.length) {
			viewPager.setCurrentItem(2);
		} else {
			int tabId = AppSettings.getPreferences().getInt("tab", FIRST_TAB);
			viewPager.setCurrentItem(tabId);
		}

		updateActivationBanner();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a successful result for request 9481 refreshes the bar, and every result still
		// reaches the superclass.
		if (requestCode == 9481) {
			if (resultCode == Activity.RESULT_OK)
				updateActivationBanner();
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		inflater.inflate(R.menu.main, menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == R.id.schedule) {
			Navigator.openFragment(ItemListFragment.class, new Bundle(), false);
		} else if (id == R.id.statistics) {
			Navigator.openFragment(StatisticsFragment.class, new Bundle(), false);
		} else if (id == R.id.settings) {
			Activity activity = Program.getCurrentActivity();
			if (activity != null) {
				Intent intent = new Intent(activity, SettingsActivity.class);
				activity.startActivity(intent);
			}
		}
		// Returns true for every item, including ids not matched above.
		return true;
	}

	public final class MainPagerAdapter extends FragmentPagerAdapter {
		/**
		 * Weak references let cached pages be collected. The array length, 3, is also the page
		 * count.
		 */
		public final WeakReference<Fragment>[] fragments;

		public MainPagerAdapter(FragmentManager fm) {
			super(fm);
			fragments = new WeakReference[3];
		}

		@Override
		public int getCount() {
			return fragments.length;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Caches whatever instance the base class returns, which may differ from one built in
			// getItem().
			Fragment fragment = (Fragment) super.instantiateItem(container, position);
			fragments[position] = new WeakReference<>(fragment);
			return fragment;
		}

		@Override
		public Fragment getItem(int position) {
			// Reuses a cached page that is still alive; otherwise builds one for position 0, 1 or
			// 2, so the position must stay within getCount. This fragment's own arguments are
			// copied into a fresh Bundle, so pages don't share one object.
			Fragment fragment = fragments[position] == null ? null : fragments[position].get();

			if (fragment == null) {
				Bundle args = new Bundle(getArguments());

				switch (position) {
					case 0:
						fragment = new ExerciseListFragment();
						break;

					case 1:
						fragment = new WorkoutListFragment3();
						break;

					case 2:
						fragment = new AppsListFragment();
						break;
				}

				fragment.setArguments(args);
				fragments[position] = new WeakReference<>(fragment);
			}

			return fragment;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			switch (position) {
				case 0:
					return MainFragment.this.getString(R.string.title_strength_workouts);
				case 1:
					return MainFragment.this.getString(R.string.title_circuit_workouts);
				case 2:
					return MainFragment.this.getString(R.string.title_apps);
			}
			// Positions outside 0 to 2 get the literal title ERROR.
			return "ERROR";
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		updateActivationBanner();

		IntentFilter filter = new IntentFilter();
		filter.addAction("app.activated");
		// This registration is paired with the unregister in onPause; changing one without the
		// other leaves the receiver registered or unregisters one that was never added.
		LocalBroadcastManager.getInstance(Program.appContext).registerReceiver(activationReceiver, filter);
	}

	@Override
	public void onPause() {
		super.onPause();

		LocalBroadcastManager.getInstance(Program.appContext).unregisterReceiver(activationReceiver);
	}

	public final BroadcastReceiver activationReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			switch (intent.getAction()) {
				case "app.activated":
					updateActivationBanner();
					break;
			}
		}
	};

	/**
	 * The bar ends up visible only when the app is not activated. Activated and liked hides it in
	 * the first branch; activated but not liked reaches the inner else and hides it there.
	 */
	public final void updateActivationBanner() {
		if (Purchases.isActivated(Program.appContext) && AppSettings.isLiked()) {
			bottomBar.setVisibility(View.GONE);
		} else {
			bottomBar.setVisibility(View.VISIBLE);

			ImageView icon = bottomBar.findViewById(R.id.icon);
			TextView title = bottomBar.findViewById(R.id.title);
			TextView subtitle = bottomBar.findViewById(R.id.subtitle);

			title.setTextColor(Color.WHITE);
			subtitle.setTextColor(0x99FFFFFF);

			if (!Purchases.isActivated(Program.appContext)) {
				icon.setImageDrawable(IconCache.getTintedDrawable(R.drawable.activate, Color.WHITE));
				// The title is R.string.activate unless Program.enabled is set, in which case a
				// fixed literal text is shown instead.
				if (!Program.enabled)
					title.setText(R.string.activate);
				else
					title.setText("Активировать в России");
				subtitle.setVisibility(View.GONE);
				// A new ActivateClickListener is attached on each refresh and replaces the
				// previous one.
				bottomBar.setOnClickListener(new ActivateClickListener());
			} else {
				bottomBar.setVisibility(View.GONE);
			}
		}
	}
}
