/*
 * Orders WorkoutItems for the ListMerger diff: items marked removed come before items that are
 * not, then higher score comes first, and items with the same removed flag and the same score
 * compare as equal.
 */
package com.talvenix.sportsman.helpers;

import com.talvenix.sportsman.WorkoutItem;
import com.talvenix.sportsprofile.utils.ListMerger;

final class ExerciseComparator implements ListMerger.ElementComparer<WorkoutItem> {
	@Override
	public int compare(WorkoutItem left, WorkoutItem right) {
		if(left.removed != right.removed) {
			return left.removed ? -1 : 1;
		} else if(left.score > right.score) {
			return -1;
		} else if(left.score < right.score) {
			return +1;
		} else {
			return 0;
		}
	}
}
