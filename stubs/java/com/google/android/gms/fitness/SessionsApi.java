// Stand-in for Google Fit's SessionsApi: keeps the inserted sessions with their data sets on this device.
package com.google.android.gms.fitness;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.PendingResults;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.fitness.request.SessionInsertRequest;

import java.util.ArrayList;
import java.util.List;

public class SessionsApi {
	public final List<SessionInsertRequest> inserted = new ArrayList<>();

	public PendingResult<Status> insertSession(GoogleApiClient client, SessionInsertRequest request) {
		inserted.add(request);
		return PendingResults.immediatePendingResult(Status.RESULT_SUCCESS);
	}
}
