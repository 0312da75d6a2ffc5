/*
 * Final step of exercise sync: logs completion and sends the local broadcast "workouts.updated"
 * only when the merge reported a local change.
 */
package com.talvenix.sportsman.support;

import android.content.Intent;
import android.util.Log;

import com.talvenix.sportsman.Program;

final class WorkoutsUpdatedNotifier implements bolts.Continuation<Boolean, Void> {
	@Override
	public Void then(bolts.Task<Boolean> task) {
		Log.d("# Parse merge", "mergeWorkouts finished");
		boolean changed = task.getResult();
		if(changed)
			Program.dispatchLocalBroadcast(new Intent("workouts.updated"));
		return null;
	}
}
