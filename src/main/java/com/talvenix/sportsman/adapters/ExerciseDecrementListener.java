/*
 * Handles a minus tap on an exercise row. It lowers that exercise's target by the row's step,
 * redraws the row and saves the superset.
 */
package com.talvenix.sportsman.adapters;

import android.view.View;

import com.talvenix.sportsman.AppSettings;

class ExerciseDecrementListener implements View.OnClickListener {
	final SupersetAdapter owner;
	final int position;
	final int step;

	ExerciseDecrementListener(SupersetAdapter owner, int position, int step) {
		this.owner = owner;
		this.position = position;
		this.step = step;
	}

	@Override
	public void onClick(View v) {
		// Rows begin with headerCount setting rows, so row position 3 maps to exercise index 0.
		owner.workout.adjustTarget(position - SupersetAdapter.headerCount, -step);
		owner.notifyItemChanged(position);
		AppSettings.saveSuperset(owner.workout);
	}
}
