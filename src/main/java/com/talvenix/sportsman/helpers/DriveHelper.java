/*
 * Wraps Google Drive API calls for picking, creating, reading and writing files with the
 * "sport/data" MIME type. Each method first checks that the client is connected and turns any
 * exception into a false or null result. The two start methods launch Drive's picker or
 * create-file screen, whose outcome reaches the activity's result callback under the given request
 * code. readFile and writeFile block on await() until Drive answers.
 */
package com.talvenix.sportsman.helpers;

import android.app.Activity;
import android.content.IntentSender;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.drive.CreateFileActivityBuilder;
import com.google.android.gms.drive.Drive;
import com.google.android.gms.drive.DriveApi;
import com.google.android.gms.drive.DriveContents;
import com.google.android.gms.drive.DriveFile;
import com.google.android.gms.drive.MetadataChangeSet;
import com.google.android.gms.drive.OpenFileActivityBuilder;
import com.google.android.gms.drive.query.Filters;
import com.google.android.gms.drive.query.SearchableField;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class DriveHelper {

	public static boolean isConnected(GoogleApiClient api) {
		// A null client counts as disconnected.
		return api!=null && api.isConnected();
	}

	/**
	 * Returns false when not connected or when building or starting the picker fails.
	 */
	public static boolean startFolderSelection(GoogleApiClient api, Activity activity, int requestCode) {
		if(!isConnected(api)) return false;

		try {
			OpenFileActivityBuilder builder = Drive.DriveApi.newOpenFileActivityBuilder();
			// Only files with this MIME type, the one startBackupCreation assigns, are offered for
			// selection.
			builder.setSelectionFilter(Filters.eq(SearchableField.MIME_TYPE, "sport/data"));
			IntentSender intentSender = builder.build(api);
			activity.startIntentSenderForResult(intentSender, requestCode, null, 0, 0, 0);
		} catch(Exception e){
			return false;
		}
		return true;
	}

	public static String readFile(GoogleApiClient api, DriveFile driveFile) {
		if(!isConnected(api)) return null;

		try {
			Log.w("GoogleDrive", "opening");
			// open for reading
			DriveApi.DriveContentsResult result = driveFile.open(api, DriveFile.MODE_READ_ONLY, null).await();
			if (result.getStatus().isSuccess()) {
				// Read file
				Log.w("GoogleDrive", "reading");
				DriveContents driveContents = result.getDriveContents();
				InputStream in = driveContents.getInputStream();

				// available() need not report the whole file, so the stream is read to its end.
				ByteArrayOutputStream buf = new ByteArrayOutputStream();
				byte[] chunk = new byte[4096];
				for (int n; (n = in.read(chunk)) != -1; )
					buf.write(chunk, 0, n);

				in.close();
				// Read-only contents are released with discard rather than committed.
				driveContents.discard(api);
				// Bytes are decoded with the platform default charset, the same one
				// data.getBytes() uses in writeFile.
				return new String(buf.toByteArray());
			}
		} catch(Exception e){
			e.printStackTrace();
		}
		return null;
	}

	public static boolean writeFile(GoogleApiClient api, DriveFile driveFile, String data) {
		if(!isConnected(api)) return false;

		try {
			Log.w("GoogleDrive", "opening");
			// open for writing
			DriveApi.DriveContentsResult result = driveFile.open(api, DriveFile.MODE_WRITE_ONLY, null).await();
			if (result.getStatus().isSuccess()) {
				driveFile.addChangeSubscription(api);
				Log.w("GoogleDrive", "writing");
				DriveContents driveContents = result.getDriveContents();
				OutputStream out = driveContents.getOutputStream();
				out.write(data.getBytes());
				out.flush();
				out.close();
				// True only when the commit itself succeeds; a failed open, a failed commit or any
				// exception returns false.
				if (((Status)driveContents.commit(api, null).await()).isSuccess()) return true;
			}
		} catch(Exception e){
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Like startFolderSelection, returns true only when connected and the intent was started.
	 */
	public static boolean startBackupCreation(GoogleApiClient api, Activity activity, int requestCode) {
		if(!isConnected(api)) return false;

		try {
			// create new contents resource
			MetadataChangeSet.Builder changeSet = new MetadataChangeSet.Builder();
			changeSet.setTitle("SportsmanPRO.backup");
			// The MIME type matches the filter in startFolderSelection, so files created here can
			// be picked there.
			changeSet.setMimeType("sport/data");

			MetadataChangeSet metadata = changeSet.build();

			CreateFileActivityBuilder builder = Drive.DriveApi.newCreateFileActivityBuilder();
			builder.setInitialMetadata(metadata);
			// No initial contents are supplied, so the file is created without contents.
			builder.setInitialDriveContents((DriveContents) null);

			IntentSender intentSender = builder.build(api);
			activity.startIntentSenderForResult(intentSender, requestCode, null, 0, 0, 0);
		} catch(Exception e){
			return false;
		}
		return true;
	}
}
