// Stand-in for Google Drive's file picker: its intent lists the files of the local Drive folder; the picked one comes back as EXTRA_RESPONSE_DRIVE_ID.
package com.google.android.gms.drive;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.drive.query.Filter;

import java.io.File;
import java.util.ArrayList;

public class OpenFileActivityBuilder {
	public static final String EXTRA_RESPONSE_DRIVE_ID = "response_drive_id";
	private Filter filter;

	public OpenFileActivityBuilder setSelectionFilter(Filter filter) {
		this.filter = filter;
		return this;
	}

	public IntentSender build(GoogleApiClient api) {
		ArrayList<DriveId> files = new ArrayList<>();
		for (File file : DriveFile.folder(api).listFiles())
			files.add(new DriveId(file.getName()));
		Intent intent = new Intent("com.google.android.gms.drive.OPEN").putParcelableArrayListExtra("files", files);
		if (!files.isEmpty())
			intent.putExtra(EXTRA_RESPONSE_DRIVE_ID, files.get(0));
		return PendingIntent.getActivity(api.getContext(), 0, intent, PendingIntent.FLAG_IMMUTABLE).getIntentSender();
	}
}
