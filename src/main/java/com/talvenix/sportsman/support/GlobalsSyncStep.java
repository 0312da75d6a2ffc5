/*
 * A bolts continuation that starts the globals sync; it never inspects the previous task, so that
 * task's value or error is not passed on.
 */
package com.talvenix.sportsman.support;

import com.talvenix.sportsprofile.utils.GlobalsSync;

/**
 * Discards the incoming Boolean, so the result becomes the globals sync outcome.
 */
final class GlobalsSyncStep implements bolts.Continuation<Boolean, bolts.Task<Boolean>> {
	@Override
	public bolts.Task<Boolean> then(bolts.Task<Boolean> task) {
		return GlobalsSync.syncGlobals();
	}
}
