/*
 * Positive-button handler for the delete confirmation dialog; it tells the owning list fragment to
 * delete its selected records.
 */
package com.talvenix.sportsman.fragments2;

import android.content.DialogInterface;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
	final StatsListFragment fragment;

	DeleteConfirmListener(StatsListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		fragment.deleteSelected();
	}
}
