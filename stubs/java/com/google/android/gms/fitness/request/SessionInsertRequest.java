// Stand-in for Google Fit's SessionInsertRequest: one session and its data sets.
package com.google.android.gms.fitness.request;

import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.Session;

import java.util.ArrayList;
import java.util.List;

public class SessionInsertRequest {
	public Session session;
	public final List<DataSet> dataSets = new ArrayList<>();

	public static class Builder {
		private final SessionInsertRequest request = new SessionInsertRequest();

		public Builder setSession(Session session) { request.session = session; return this; }
		public Builder addDataSet(DataSet dataSet) { request.dataSets.add(dataSet); return this; }
		/**
		 * Builds even without a session, unlike Google Fit, which throws.
		 */
		public SessionInsertRequest build() { return request; }
	}
}
