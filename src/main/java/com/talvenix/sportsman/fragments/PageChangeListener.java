/*
 * Page change handler for MainFragment's pager that saves the selected tab through AppSettings
 * and, on the third page, records the current app count as known.
 */
package com.talvenix.sportsman.fragments;

import androidx.viewpager.widget.ViewPager;

import com.talvenix.sportsman.AppSettings;
import com.talvenix.sportsman.adapters.AppsAdapter;

import app.core.Settings2;

class PageChangeListener implements ViewPager.OnPageChangeListener {
    final MainFragment owner;

    PageChangeListener(MainFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Position 2 is the page where the known-apps count is refreshed from AppsAdapter before
        // the tab is saved.
        if (position == 2) {
            Settings2.setKnownApps(AppsAdapter.getAppCount());
        }
        AppSettings.setTab(position);
    }
}
