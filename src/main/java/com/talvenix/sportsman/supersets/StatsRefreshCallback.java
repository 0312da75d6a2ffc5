package com.talvenix.sportsman.supersets;

import com.talvenix.sportsman.AppSettings;

/**
 * Refreshes the statistics list after a merge completes.
 */
class StatsRefreshCallback implements bolts.Continuation<Boolean, Void> {
	final StatisticsFragment2 owner;

	StatsRefreshCallback(StatisticsFragment2 fragment) {
		owner = fragment;
	}

	public Void then(bolts.Task<Boolean> task) {
		// The adapter and the owner's list are reloaded from stored statistics only when the task
		// result is true. Otherwise the list is left as it was.
		if(task.getResult().booleanValue()) {
			owner.adapter.setData(owner.exerciseId, owner.records = AppSettings.getStatistics(owner.exerciseId, false));
		}

		return null;
	}
}
