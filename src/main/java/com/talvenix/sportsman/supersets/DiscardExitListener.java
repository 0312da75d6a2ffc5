package com.talvenix.sportsman.supersets;

import android.content.DialogInterface;

/**
 * "Do not save" drops the progress without recording it and goes back. With both counters zeroed,
 * onBackPressed returns false.
 */
class DiscardExitListener implements DialogInterface.OnClickListener {
	final SupersetTrainingFragment owner;

	DiscardExitListener(SupersetTrainingFragment owner){
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.currentRound = 0;
		owner.currentExerciseIndex = 0;
		androidx.fragment.app.FragmentActivity activity = owner.getActivity();
		if(activity != null)
			activity.onBackPressed();
	}
}
