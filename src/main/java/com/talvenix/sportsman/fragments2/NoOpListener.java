/*
 * Dialog button for a WorkoutFragment whose click does nothing, so the dialog just closes.
 */
package com.talvenix.sportsman.fragments2;

import android.content.DialogInterface;

class NoOpListener implements DialogInterface.OnClickListener {
	final WorkoutFragment fragment;

	NoOpListener(WorkoutFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
	}
}
