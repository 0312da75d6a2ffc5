/*
 * Negative-button handler for the superset removal dialog; its click does nothing, so the dialog
 * just closes.
 */
package com.talvenix.sportsman.supersets;

import android.content.DialogInterface;

class CancelListener implements DialogInterface.OnClickListener {
	final SupersetListFragment owner;

	CancelListener(SupersetListFragment  fragment) {
		owner = fragment;
	}

	public void onClick(DialogInterface dialog, int which) {
	}
}
