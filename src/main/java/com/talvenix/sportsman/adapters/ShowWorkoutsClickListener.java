package com.talvenix.sportsman.adapters;

import android.view.View;

import com.talvenix.sportsman.fragments.settings.SettingsShowWorkoutsFragment;
import com.talvenix.sportsman.support.Navigator;

class ShowWorkoutsClickListener implements View.OnClickListener {
	final WorkoutListAdapter adapter;

	ShowWorkoutsClickListener(WorkoutListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		// Opens the settings screen for shown workouts, whichever view was clicked.
		Navigator.openSettingsFragment(SettingsShowWorkoutsFragment.class);
	}
}
