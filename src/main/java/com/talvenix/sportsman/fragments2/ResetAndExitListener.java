/*
 * Leaves a WorkoutFragment after saving: calls saveResult first, then clears its done reps if that
 * list exists and sends a back press to its activity when the fragment is still attached.
 */
package com.talvenix.sportsman.fragments2;

import android.content.DialogInterface;
import androidx.fragment.app.FragmentActivity;

class ResetAndExitListener implements DialogInterface.OnClickListener {
	final WorkoutFragment fragment;

	ResetAndExitListener(WorkoutFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		fragment.saveResult();
		if(fragment.doneReps != null)
			fragment.doneReps.clear();
		FragmentActivity activity = fragment.getActivity();
		if(activity != null) {
			activity.onBackPressed();
		}
	}
}
