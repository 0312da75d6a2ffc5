/*
 * Leaves a WorkoutFragment without saving: clears its done reps when that list exists, then sends
 * a back press to its activity if the fragment is still attached.
 */
package com.talvenix.sportsman.fragments2;

import android.content.DialogInterface;
import androidx.fragment.app.FragmentActivity;

class ExitListener implements DialogInterface.OnClickListener {
	final WorkoutFragment fragment;

	ExitListener(WorkoutFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		if(fragment.doneReps != null)
			fragment.doneReps.clear();
		FragmentActivity activity = fragment.getActivity();
		if(activity != null) {
			activity.onBackPressed();
		}
	}
}
