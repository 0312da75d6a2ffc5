/*
 * Saves the selected pager page through AppSettings, and when page 2 is shown also records how
 * many known apps exist.
 */
package unnamed;

import androidx.viewpager.widget.ViewPager;

import com.talvenix.sportsman.AppSettings;

public final class SavedTabListener implements ViewPager.OnPageChangeListener {
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// empty
	}

	@Override
	public void onPageSelected(int position) {
		// Storing the current count makes MainFragment's startup jump to page 2 stop.
		if (position == 2)
			AppSettings.setKnownApps(KnownApps.apps.length);
		AppSettings.setTab(position);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		// empty
	}
}
