package com.talvenix.sportsman.fragments2;

import android.content.DialogInterface;

class SaveExitListener implements DialogInterface.OnClickListener {
	final WorkoutPlankFragment fragment;

	SaveExitListener(WorkoutPlankFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Saves the partial workout, then empties repValues so onBackPressed returns false and the
		// back press is not asked about again.
		fragment.saveResult();
		fragment.repValues.clear();
		fragment.getActivity().onBackPressed();
	}
}
