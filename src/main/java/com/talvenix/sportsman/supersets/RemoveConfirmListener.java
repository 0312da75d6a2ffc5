package com.talvenix.sportsman.supersets;

import android.content.DialogInterface;

import com.talvenix.sportsman.AppSettings;

/**
 * Removes a superset once confirmed. name holds the superset id.
 */
class RemoveConfirmListener implements DialogInterface.OnClickListener {
	final SupersetListFragment owner;
	final String name;

	RemoveConfirmListener(SupersetListFragment fragment, String supersetId) {
		owner = fragment;
		name = supersetId;
	}

	public void onClick(DialogInterface dialog, int which) {
		AppSettings.removeSuperset(name);
		// Rebuilds the list so the removed row disappears at once.
		owner.reloadList();
	}
}
