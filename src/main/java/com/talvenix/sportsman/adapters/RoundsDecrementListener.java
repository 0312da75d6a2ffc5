/*
 * Handles a minus tap on the rounds row. It lowers the superset's rounds by one, redraws the row
 * and saves the superset.
 */
package com.talvenix.sportsman.adapters;

import android.view.View;

import com.talvenix.sportsman.AppSettings;
import com.talvenix.sportsman.Superset;

class RoundsDecrementListener implements View.OnClickListener {
	final SupersetAdapter owner;
	final int position;

	RoundsDecrementListener(SupersetAdapter owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		Superset workout = owner.workout;
		// The binding hides this button once rounds reach 1, so taps from the screen stop there.
		workout.setRounds(workout.getRounds() - 1);
		owner.notifyItemChanged(position);
		AppSettings.saveSuperset(owner.workout);
	}
}
