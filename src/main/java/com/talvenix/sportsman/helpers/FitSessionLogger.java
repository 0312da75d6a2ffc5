package com.talvenix.sportsman.helpers;

import android.util.Log;

import com.google.android.gms.common.api.Status;

/******************************************************************************************************************
 * This logging "callback" outputs the status of the insert session request.
 *****************************************************************************************************************/
final class FitSessionLogger implements com.google.android.gms.common.api.l<Status> {
	/**
	 * This only logs the outcome; insertSingleSession's return value does not depend on it.
	 */
	@Override
	public void a(Status status) {
		if (status.s()) {
			Log.i("GoogleFitHelper", "Successfully inserted session.");
		} else {
			Log.e("GoogleFitHelper", "Failed to insert session. " + status.r());
		}
	}
}
