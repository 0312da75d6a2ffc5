package com.talvenix.sportsman.fragments2;

import com.talvenix.sportsman.AppSettings;

import bolts.Continuation;
import bolts.Task;

/**
 * Once the statistics merge completes, refreshes the list from stored statistics, but only when
 * task.getResult() is true.
 */
class StatsReloadCallback implements Continuation<Boolean, Void> {
	final StatsListFragment fragment;

	StatsReloadCallback(StatsListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public Void then(Task<Boolean> task) {
		if (task.getResult()) {
			// Uses the fragment's package-visible adapter, exerciseId and workouts, which take the
			// same new list.
			fragment.adapter.setData(fragment.exerciseId, fragment.workouts = AppSettings.getStatistics(fragment.exerciseId, false));
		}
		return null;
	}
}
