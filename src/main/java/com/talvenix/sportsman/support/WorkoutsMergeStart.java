/*
 * Continuation that starts ParseMerger.mergeWorkouts without reading the preceding Boolean result.
 */
package com.talvenix.sportsman.support;

final class WorkoutsMergeStart implements bolts.Continuation<Boolean, bolts.Task<Void>> {
	@Override
	public bolts.Task<Void> then(bolts.Task<Boolean> task) {
		return ParseMerger.mergeWorkouts();
	}
}
