/*
 * Calls refreshAdapter on the fragment it was built for on every broadcast it receives, ignoring
 * the intent, so its registration decides which broadcasts trigger it.
 */
package com.talvenix.sportsman.fragments2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Rebuilds the exercise list when "workouts.updated" is broadcast.
 */
class WorkoutsUpdatedReceiver extends BroadcastReceiver {
	final ExerciseListFragment fragment;

	WorkoutsUpdatedReceiver(ExerciseListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		fragment.refreshAdapter();
	}
}
