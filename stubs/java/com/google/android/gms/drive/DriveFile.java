// Stand-in for Google Drive's DriveFile: a file kept in the app's private "drive" folder on this device.
package com.google.android.gms.drive;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.PendingResults;
import com.google.android.gms.common.api.Status;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

public class DriveFile {
	public static final int MODE_READ_ONLY = 268435456;
	public static final int MODE_WRITE_ONLY = 536870912;
	static final Set<String> subscribed = new HashSet<>();
	final DriveId id;

	DriveFile(DriveId id) { this.id = id; }

	public interface DownloadProgressListener {
		void onProgress(long bytesDownloaded, long bytesExpected);
	}

	static File folder(GoogleApiClient api) {
		File dir = new File(api.getContext().getFilesDir(), "drive");
		dir.mkdirs();
		return dir;
	}

	public PendingResult<DriveApi.DriveContentsResult> open(GoogleApiClient api, int mode, DownloadProgressListener listener) {
		File file = new File(folder(api), id.name);
		boolean readable = mode != MODE_READ_ONLY || file.exists();
		return PendingResults.immediatePendingResult(new DriveApi.DriveContentsResult(
				readable ? Status.RESULT_SUCCESS : new Status(1502, "No such file"), readable ? new DriveContents(file, mode) : null));
	}

	public PendingResult<Status> addChangeSubscription(GoogleApiClient api) {
		subscribed.add(id.name);
		return PendingResults.immediatePendingResult(Status.RESULT_SUCCESS);
	}
}
