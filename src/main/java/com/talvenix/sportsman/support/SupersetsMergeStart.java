/*
 * Continuation that starts ParseMerger.mergeSupersets and returns its task as the next step.
 */
package com.talvenix.sportsman.support;

final class SupersetsMergeStart implements bolts.Continuation<Void, bolts.Task<Void>> {
	@Override
	public bolts.Task<Void> then(bolts.Task<Void> task) {
		return ParseMerger.mergeSupersets();
	}
}
