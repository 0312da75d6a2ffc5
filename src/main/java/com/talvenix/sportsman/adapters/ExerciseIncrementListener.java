/*
 * Handles a plus tap on an exercise row. It raises that exercise's target by the row's step,
 * redraws the row and saves the superset.
 */
package com.talvenix.sportsman.adapters;

import android.view.View;

import com.talvenix.sportsman.AppSettings;

class ExerciseIncrementListener implements View.OnClickListener {
	final SupersetAdapter owner;
	final int position;
	final int step;

	ExerciseIncrementListener(SupersetAdapter owner, int position, int step) {
		this.owner = owner;
		this.position = position;
		this.step = step;
	}

	@Override
	public void onClick(View v) {
		// Subtracting headerCount turns the row position into an exercise index; position 4
		// becomes exercise 1.
		owner.workout.adjustTarget(position - SupersetAdapter.headerCount, step);
		owner.notifyItemChanged(position);
		AppSettings.saveSuperset(owner.workout);
	}
}
