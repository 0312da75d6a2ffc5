/*
 * Negative button of the plank exit dialog: its click does nothing, so the dialog closes and the
 * workout is left as it was.
 */
package com.talvenix.sportsman.fragments2;

import android.content.DialogInterface;

class CancelExitListener implements DialogInterface.OnClickListener {
	final WorkoutPlankFragment fragment;

	CancelExitListener(WorkoutPlankFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
