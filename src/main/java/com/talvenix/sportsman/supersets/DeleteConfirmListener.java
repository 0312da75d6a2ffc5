/*
 * Positive-button handler of the delete-statistics dialog; a confirmed click asks the owning
 * fragment to delete its selected records.
 */
package com.talvenix.sportsman.supersets;

import android.content.DialogInterface;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
	final StatisticsFragment2 owner;

	DeleteConfirmListener(StatisticsFragment2 statisticsFragment2) {
		owner = statisticsFragment2;
	}

	public void onClick(DialogInterface dialog, int which) {
		owner.deleteSelected();
	}
}
