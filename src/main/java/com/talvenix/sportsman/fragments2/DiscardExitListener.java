/*
 * Do-not-save answer of the plank exit dialog: drops the recorded reps without storing a result
 * and leaves the screen.
 */
package com.talvenix.sportsman.fragments2;

import android.content.DialogInterface;

class DiscardExitListener implements DialogInterface.OnClickListener {
	final WorkoutPlankFragment fragment;

	DiscardExitListener(WorkoutPlankFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Emptying repValues makes the fragment's onBackPressed test false, so the back press sent
		// next is not asked about again.
		fragment.repValues.clear();
		fragment.getActivity().onBackPressed();
	}
}
