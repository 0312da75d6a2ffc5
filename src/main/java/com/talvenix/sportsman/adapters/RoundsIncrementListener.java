/*
 * Handles a plus tap on the rounds row. It raises the superset's rounds by one, redraws the row
 * and saves the superset.
 */
package com.talvenix.sportsman.adapters;

import android.view.View;

import com.talvenix.sportsman.AppSettings;
import com.talvenix.sportsman.Superset;

class RoundsIncrementListener implements View.OnClickListener {
	final SupersetAdapter owner;
	final int position;

	RoundsIncrementListener(SupersetAdapter owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		Superset workout = owner.workout;
		// No upper bound is checked in this listener; each tap adds one round.
		workout.setRounds(workout.getRounds() + 1);
		owner.notifyItemChanged(position);
		AppSettings.saveSuperset(owner.workout);
	}
}
