/*
 * Handles the Cancel button of the exit dialog; the click changes nothing, so the round and
 * exercise counters keep their values.
 */
package com.talvenix.sportsman.supersets;

import android.content.DialogInterface;

class CancelExitListener implements DialogInterface.OnClickListener {
	final SupersetTrainingFragment owner;

	CancelExitListener(SupersetTrainingFragment owner){
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
