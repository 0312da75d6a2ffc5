/*
 * Handles a minus tap on the rest row. It lowers the superset's rest by 30, redraws the row and
 * saves the superset.
 */
package com.talvenix.sportsman.adapters;

import android.view.View;

import com.talvenix.sportsman.AppSettings;
import com.talvenix.sportsman.Superset;

class RestDecrementListener implements View.OnClickListener {
	final SupersetAdapter owner;
	final int position;

	RestDecrementListener(SupersetAdapter owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		Superset workout = owner.workout;
		// The binding hides this button once rest is 30 or less, so taps from the screen stop
		// there.
		workout.setRest(workout.getRest() - 30);
		owner.notifyItemChanged(position);
		AppSettings.saveSuperset(owner.workout);
	}
}
