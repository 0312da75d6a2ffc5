/*
 * Ordering that ListMerger uses for supersets: removal status is checked first, and change count
 * only breaks ties between two removed or two active supersets.
 */
package com.talvenix.sportsman.helpers;

import com.talvenix.sportsman.Superset;
import com.talvenix.sportsprofile.utils.ListMerger;

/******************************************************************************************************************
 * Сравниватель групповых упражнений
 *****************************************************************************************************************/
final class SupersetComparator implements ListMerger.ElementComparer<Superset> {
	@Override
	public int compare(Superset e1, Superset e2) {
		// Removed supersets rank first. After that, a higher changeCount ranks first, and ties
		// count as equal.
		if (e1.removed != e2.removed) return e1.removed ? -1 : 1;
		// For example, two active supersets with counts 7 and 3 give -1, so the one with 7 ranks
		// first.
		if (e1.changeCount > e2.changeCount)
			return -1;
		else if (e1.changeCount < e2.changeCount)
			return 1;
		else
			return 0;
	}
}
