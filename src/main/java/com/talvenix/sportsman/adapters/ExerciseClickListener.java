/*
 * Handles a tap on one icon of the exercise grid. The "add" entry opens the about screen, and any
 * other key opens the result screen for that key, read from the adapter's array when the tap
 * happens.
 */
package com.talvenix.sportsman.adapters;

import android.view.View;

import com.talvenix.sportsman.support.Navigator;

class ExerciseClickListener implements View.OnClickListener {
	final WorkoutListAdapter.ExerciseTableAdapter adapter;
	final int position;

	ExerciseClickListener(WorkoutListAdapter.ExerciseTableAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if ("add".equals(adapter.exercises[position]))
			Navigator.openAbout();
		else
			Navigator.openResult(adapter.exercises[position]);
	}
}
