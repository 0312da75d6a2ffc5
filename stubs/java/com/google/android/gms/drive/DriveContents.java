// Stand-in for Google Drive's DriveContents: reads a local Drive file, or buffers what is written until commit.
package com.google.android.gms.drive;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.PendingResults;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.drive.events.DriveEventService;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;

public class DriveContents {
	private final File file;
	private final int mode;
	private final ByteArrayOutputStream written = new ByteArrayOutputStream();

	DriveContents(File file, int mode) {
		this.file = file;
		this.mode = mode;
	}

	public InputStream getInputStream() throws IOException {
		return new ByteArrayInputStream(Files.readAllBytes(file.toPath()));
	}

	public OutputStream getOutputStream() { return written; }

	public void discard(GoogleApiClient api) { written.reset(); }

	public PendingResult<Status> commit(GoogleApiClient api, MetadataChangeSet changes) {
		if (mode == DriveFile.MODE_READ_ONLY)
			return PendingResults.immediatePendingResult(new Status(8, "Opened read-only"));
		try (FileOutputStream out = new FileOutputStream(file)) {
			written.writeTo(out);
			// A subscribed file's change reaches the app's DriveEventService.
			if (DriveFile.subscribed.contains(file.getName()))
				api.getContext().startService(new Intent(DriveEventService.ACTION_HANDLE_EVENT).setPackage(api.getContext().getPackageName()));
			return PendingResults.immediatePendingResult(Status.RESULT_SUCCESS);
		} catch (IOException e) {
			return PendingResults.immediatePendingResult(new Status(8, e.getMessage()));
		}
	}
}
