/*
 * Runs after the statistics merge task; on a true result it reloads the StatisticsFragment
 * adapter's summaries and redraws the whole list, and it returns null because the continuation
 * yields no value.
 */
package com.talvenix.sportsman.fragments;

import bolts.Continuation;
import bolts.Task;

class StatisticsLoadCallback implements Continuation<Boolean, Void> {
	final StatisticsFragment fragment;

	StatisticsLoadCallback(StatisticsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public Void then(Task<Boolean> task) {
		// Summaries are reloaded only when task.getResult() is true.
		if (task.getResult()) {
			fragment.adapter.loadSummaries();
			fragment.adapter.notifyDataSetChanged();
		}

		return null;
	}
}
