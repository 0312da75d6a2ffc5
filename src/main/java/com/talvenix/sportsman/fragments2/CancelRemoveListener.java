/*
 * No answer of the remove-exercise dialog: the click changes nothing, so the dialog closes and the
 * exercise stays in the list.
 */
package com.talvenix.sportsman.fragments2;

import android.content.DialogInterface;

class CancelRemoveListener implements DialogInterface.OnClickListener {
	final ExerciseListFragment fragment;

	CancelRemoveListener(ExerciseListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
