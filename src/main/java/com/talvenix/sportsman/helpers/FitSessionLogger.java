/*
 * Logs the result of an asynchronous Fit session insert under the tag GoogleFitHelper: info on
 * success, or an error with Fit's status message on failure. FitHelper.insertSingleSession
 * attaches it, and it holds no state.
 */
package com.talvenix.sportsman.helpers;

import android.util.Log;

import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

/******************************************************************************************************************
 * This logging "callback" outputs the status of the insert session request.
 *****************************************************************************************************************/
final class FitSessionLogger implements ResultCallback<Status> {
	@Override
	public void onResult(Status status) {
		if (status.isSuccess()) {
			Log.i("GoogleFitHelper", "Successfully inserted session.");
		} else {
			Log.e("GoogleFitHelper", "Failed to insert session. " + status.getStatusMessage());
		}
	}
}
