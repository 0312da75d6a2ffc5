/*
 * Continuation that starts ParseMerger.mergeAllStatistics and returns its task as the next step.
 */
package com.talvenix.sportsman.support;

final class StatisticsMergeStart implements bolts.Continuation<Void, bolts.Task<Boolean>> {
	@Override
	public bolts.Task<Boolean> then(bolts.Task<Void> task) {
		return ParseMerger.mergeAllStatistics();
	}
}
