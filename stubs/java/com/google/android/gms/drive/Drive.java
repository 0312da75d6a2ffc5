// Stand-in for Google Drive's entry point (play-services-drive is served by no registry): its Api and DriveApi.
package com.google.android.gms.drive;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.fitness.LocalClient;

public class Drive {
	public static final Api<Api.ApiOptions.NoOptions> API = LocalClient.api("Drive.API");
	public static final DriveApi DriveApi = new DriveApi();
}
