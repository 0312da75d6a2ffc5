/*
 * Positive-button handler of the superset removal dialog: it keeps the id that was long-tapped,
 * deletes that superset from settings, then rebuilds the owner's list so the row disappears.
 */
package com.talvenix.sportsman.supersets;

import android.content.DialogInterface;

import com.talvenix.sportsman.AppSettings;

/**
 * Removes a superset once confirmed.
 */
class RemoveConfirmListener implements DialogInterface.OnClickListener {
	final SupersetListFragment owner;
	final String supersetId;

	RemoveConfirmListener(SupersetListFragment fragment, String supersetId) {
		owner = fragment;
		this.supersetId = supersetId;
	}

	public void onClick(DialogInterface dialog, int which) {
		AppSettings.removeSuperset(supersetId);
		owner.reloadList();
	}
}
