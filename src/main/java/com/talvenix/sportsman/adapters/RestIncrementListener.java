/*
 * Handles a plus tap on the rest row. It raises the superset's rest by 30, redraws the row and
 * saves the superset.
 */
package com.talvenix.sportsman.adapters;

import android.view.View;

import com.talvenix.sportsman.AppSettings;
import com.talvenix.sportsman.Superset;

class RestIncrementListener implements View.OnClickListener {
	final SupersetAdapter owner;
	final int position;

	RestIncrementListener(SupersetAdapter owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		Superset workout = owner.workout;
		// No upper bound is checked in this listener; each tap adds another 30.
		workout.setRest(workout.getRest() + 30);
		owner.notifyItemChanged(position);
		AppSettings.saveSuperset(owner.workout);
	}
}
