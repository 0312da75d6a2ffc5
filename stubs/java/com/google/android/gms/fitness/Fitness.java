// Stand-in for Google Fit's entry point (play-services-fitness is served by no registry): the sessions Api and its calls.
package com.google.android.gms.fitness;

import com.google.android.gms.common.api.Api;

public class Fitness {
	public static final Api<Api.ApiOptions.NoOptions> SESSIONS_API = LocalClient.api("Fitness.SESSIONS_API");
	public static final SessionsApi SessionsApi = new SessionsApi();
}
