/*
 * Handles a tap on a schedule cell by opening a screen for the item it was built with:
 * Navigator.openWorkout for a superset, otherwise Navigator.openResult, both given the item's id.
 */
package com.talvenix.sportsman.adapters;

import android.view.View;

import com.talvenix.sportsman.support.Navigator;

class ScheduleItemClickListener implements View.OnClickListener {
    final ScheduleAdapter.ScheduleItemsAdapter adapter;
    final ScheduleAdapter.ScheduleItemsAdapter.ScheduleItem item;

    ScheduleItemClickListener(ScheduleAdapter.ScheduleItemsAdapter adapter, ScheduleAdapter.ScheduleItemsAdapter.ScheduleItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (item.isSuperset) {
            Navigator.openWorkout(item.id);
        } else {
            Navigator.openResult(item.id);
        }
    }
}
