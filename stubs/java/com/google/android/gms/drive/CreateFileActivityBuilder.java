// Stand-in for Google Drive's create-file screen: its intent names the new local Drive file, which comes back as EXTRA_RESPONSE_DRIVE_ID.
package com.google.android.gms.drive;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;

import com.google.android.gms.common.api.GoogleApiClient;

public class CreateFileActivityBuilder {
	private MetadataChangeSet metadata;

	public CreateFileActivityBuilder setInitialMetadata(MetadataChangeSet metadata) {
		this.metadata = metadata;
		return this;
	}

	public CreateFileActivityBuilder setInitialDriveContents(DriveContents contents) {
		return this;
	}

	public IntentSender build(GoogleApiClient api) {
		Intent intent = new Intent("com.google.android.gms.drive.CREATE")
				.putExtra(OpenFileActivityBuilder.EXTRA_RESPONSE_DRIVE_ID, new DriveId(metadata.title));
		return PendingIntent.getActivity(api.getContext(), 0, intent, PendingIntent.FLAG_IMMUTABLE).getIntentSender();
	}
}
