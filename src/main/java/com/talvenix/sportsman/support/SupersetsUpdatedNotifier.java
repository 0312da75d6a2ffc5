/*
 * Final step of superset sync: logs completion and sends the local broadcast "supersets.updated"
 * only when the merge reported a local change.
 */
package com.talvenix.sportsman.support;

import android.content.Intent;
import android.util.Log;

import com.talvenix.sportsman.Program;

final class SupersetsUpdatedNotifier implements bolts.Continuation<Boolean, Void> {
	@Override
	public Void then(bolts.Task<Boolean> task) {
		Log.d("# Parse merge", "mergeSupersets finished");
		boolean changed = task.getResult();
		if(changed)
			Program.dispatchLocalBroadcast(new Intent("supersets.updated"));
		return null;
	}
}
