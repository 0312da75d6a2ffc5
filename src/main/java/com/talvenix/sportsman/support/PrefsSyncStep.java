/*
 * Chains the preferences sync after a Void task; the sync task's Boolean becomes the next value in
 * the chain.
 */
package com.talvenix.sportsman.support;

import com.talvenix.sportsprofile.utils.PrefsSync;

/**
 * Ignores the incoming task and returns the preferences sync as the next stage.
 */
final class PrefsSyncStep implements bolts.Continuation<Void, bolts.Task<Boolean>> {
	@Override
	public bolts.Task<Boolean> then(bolts.Task<Void> task) {
		return PrefsSync.syncPrefs();
	}
}
