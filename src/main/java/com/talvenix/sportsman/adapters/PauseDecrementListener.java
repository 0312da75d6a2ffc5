/*
 * Handles a minus tap on the pause row. It lowers the superset's pause by one, redraws the row and
 * saves the superset.
 */
package com.talvenix.sportsman.adapters;

import android.view.View;

import com.talvenix.sportsman.AppSettings;
import com.talvenix.sportsman.Superset;

class PauseDecrementListener implements View.OnClickListener {
	final SupersetAdapter owner;
	final int position;

	PauseDecrementListener(SupersetAdapter owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		Superset workout = owner.workout;
		// The binding hides this button once pause is 5 or less, so taps from the screen stop
		// there.
		workout.setPause(workout.getPause() - 1);
		owner.notifyItemChanged(position);
		AppSettings.saveSuperset(owner.workout);
	}
}
