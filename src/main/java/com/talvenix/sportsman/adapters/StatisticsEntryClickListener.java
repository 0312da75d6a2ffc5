/*
 * Handles a tap on a statistics entry by opening a screen for the entry it was built with:
 * Navigator.openTraining for a superset, otherwise Navigator.openSummary, both given the entry's
 * exerciseId.
 */
package com.talvenix.sportsman.adapters;

import android.view.View;

import com.talvenix.sportsman.support.Navigator;

class StatisticsEntryClickListener implements View.OnClickListener {
    final DailyStatisticsAdapter.StatisticsEntriesAdapter adapter;
    final DailyStatisticsAdapter.StatisticsEntry entry;

    StatisticsEntryClickListener(DailyStatisticsAdapter.StatisticsEntriesAdapter adapter, DailyStatisticsAdapter.StatisticsEntry entry) {
        this.adapter = adapter;
        this.entry = entry;
    }

    @Override
    public void onClick(View v) {
        if (entry.isSuperset) {
            Navigator.openTraining(entry.exerciseId);
        } else {
            Navigator.openSummary(entry.exerciseId);
        }
    }
}
