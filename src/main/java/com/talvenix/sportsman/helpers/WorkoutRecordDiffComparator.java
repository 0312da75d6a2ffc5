/*
 * Gives ListMerger an ordering on workout records that looks only at the removed flag, so two
 * records sharing that flag always compare as 0.
 */
package com.talvenix.sportsman.helpers;

import com.talvenix.sportsman.WorkoutRecord;
import com.talvenix.sportsprofile.utils.ListMerger;

/******************************************************************************************************************
 * Сравниватель записей о тренировках для функции listWorkoutChanges
 *****************************************************************************************************************/
final class WorkoutRecordDiffComparator implements ListMerger.ElementComparer<WorkoutRecord> {
	@Override
	public int compare(WorkoutRecord e1, WorkoutRecord e2) {
		// Only the removed flag is compared: a removed record ranks before an active one, and all
		// others count as equal.
		if (e1.removed != e2.removed) return e1.removed ? -1 : 1;
		// For example, two active records with different dates or percents still return 0 here.
		return 0;
	}
}
