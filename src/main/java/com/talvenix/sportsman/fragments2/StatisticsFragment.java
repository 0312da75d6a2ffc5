/*
 * Shows two tabbed pages for one exercise, a record list and a chart, in a view pager, and adds a
 * share action to the options menu. onCreateView binds the pager and tabs. onActivityCreated reads
 * the "id" argument, attaches an adapter built with that id and links the tabs to the pager. Back
 * presses are passed on to the page currently shown. The nested adapter keeps weak references to
 * its pages so the host can reach them without holding them alive.
 */
package com.talvenix.sportsman.fragments2;

import android.graphics.Color;
import android.os.Bundle;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.talvenix.sportsman.Program;
import com.talvenix.sportsman.R;
import com.talvenix.sportsman.fragments.BaseFragment;
import com.talvenix.sportsman.helpers.ExerciseUtils;
import com.talvenix.sportsprofile.utils.IconCache;

import java.lang.ref.WeakReference;

public class StatisticsFragment extends BaseFragment {
	private ViewPager pager;
	private TabLayout tabs;
	private StatsPagerAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_main, container, false);
		pager = (ViewPager) view.findViewById(R.id.viewPager);
		tabs = (TabLayout) view.findViewById(R.id.tabs);

		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		exerciseId = getArguments().getString("id");

		// The child fragment manager is used so the pages belong to this fragment rather than to
		// the activity.
		adapter = new StatsPagerAdapter(getChildFragmentManager(), exerciseId);
		pager.setAdapter(adapter);
		// setupWithViewPager takes the tab labels from the adapter's getPageTitle.
		tabs.setupWithViewPager(pager);

		super.onActivityCreated(savedInstanceState);
		setTitleFromRes(R.string.statistics);
		setSubtitle(ExerciseUtils.getExerciseTitle(exerciseId));
	}

	@Override
	public boolean onBackPressed() {
		// getItem returns the page recorded for the current position while its reference is still
		// live, and otherwise builds a fresh one; only a BaseFragment page can consume the press,
		// and any other page lets it pass.
		Fragment fragment = adapter.getItem(pager.getCurrentItem());
		if (!(fragment instanceof BaseFragment))
			return false;

		return ((BaseFragment) fragment).onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		inflater.inflate(R.menu.statistics, menu);
		menu.findItem(R.id.share).setIcon(IconCache.getTintedDrawable(R.drawable.share_24, Color.WHITE));
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.share:
			shareScreenshot();
			break;
		default:
			// Returning false lets other fragments or the activity handle items that this menu
			// does not own.
			return false;
		}
		return true;
	}

	static class StatsPagerAdapter extends FragmentPagerAdapter {
		private String workoutId;
		// Pages created so far, looked up by position
		WeakReference<Fragment>[] fragmentRefs;

		public StatsPagerAdapter(FragmentManager fm, String workoutId) {
			super(fm);
			this.workoutId = workoutId;
			// The array length also serves as getCount, so two slots mean two tabs.
			fragmentRefs = new WeakReference[2];
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// FragmentPagerAdapter may return a fragment restored by the fragment manager instead
			// of calling getItem, so the slot is overwritten with the fragment actually attached.
			Fragment fragment = (Fragment) super.instantiateItem(container, position);
			fragmentRefs[position] = new WeakReference<Fragment>(fragment);
			return fragment;
		}

		@Override
		public Fragment getItem(int position) {
			Fragment fragment = getCachedFragment(position);
			if (fragment == null) {

				Bundle args = new Bundle();
				args.putString("id", workoutId);

				// Only positions 0 and 1 yield a page. Any other position leaves fragment null,
				// and setArguments(args) would throw.
				if (position == 0) {
					fragment = new StatsListFragment();
				} else if (position == 1) {
					fragment = new ChartFragment();
				}
				fragment.setArguments(args);
				fragmentRefs[position] = new WeakReference<Fragment>(fragment);
			}
			return fragment;
		}

		public Fragment getCachedFragment(int position) {
			return fragmentRefs[position] == null ? null : fragmentRefs[position].get();
		}

		@Override
		public int getCount() {
			return fragmentRefs.length;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			switch (position) {
			case 0:
				return Program.appContext.getString(R.string.list);
			case 1:
				return Program.appContext.getString(R.string.chart);
			}
			// Only reached for positions outside 0 and 1, which lie beyond getCount.
			return "ERROR";
		}
	}
}
