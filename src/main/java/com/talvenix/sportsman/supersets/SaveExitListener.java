/*
 * Handles the Save button of the exit dialog. It records the unfinished workout through
 * finishWorkout, then zeroes the counters and goes back.
 */
package com.talvenix.sportsman.supersets;

import android.content.DialogInterface;

class SaveExitListener implements DialogInterface.OnClickListener {
	final SupersetTrainingFragment owner;

	SaveExitListener(SupersetTrainingFragment owner){
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.finishWorkout();
		// With both counters at 0, onBackPressed returns false immediately.
		owner.currentRound = 0;
		owner.currentExerciseIndex = 0;
		// If the fragment is already detached, getActivity returns null and no back navigation
		// happens.
		androidx.fragment.app.FragmentActivity activity = owner.getActivity();
		if(activity != null)
			activity.onBackPressed();
	}
}
