package com.talvenix.sportsman.fragments;

import b.h;
import b.u;

class StatisticsLoadCallback implements h<Boolean, Void> {
	final StatisticsFragment fragment;

	StatisticsLoadCallback(StatisticsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public Void then(u<Boolean> task) {
		// Summaries are reloaded only when task.e() is true.
		if (task.e() == true) {
			fragment.adapter.loadSummaries();
		}

		return null;
	}
}
