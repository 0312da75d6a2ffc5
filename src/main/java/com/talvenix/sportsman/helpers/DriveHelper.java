package com.talvenix.sportsman.helpers;

import android.app.Activity;
import android.content.IntentSender;
import android.util.Log;

import com.google.android.gms.common.api.Status;

import java.io.InputStream;
import java.io.OutputStream;

public class DriveHelper {

	/**
	 * A null client counts as not connected.
	 */
	public static boolean isConnected(com.google.android.gms.common.api.f api) {
		return api!=null && api.h();
	}

	/**
	 * Returns false only when not connected. If building or starting the picker fails, it still
	 * returns true.
	 */
	public static boolean startFolderSelection(com.google.android.gms.common.api.f api, Activity activity, int requestCode) {
		if(!isConnected(api)) return false;

		try {
			com.google.android.gms.drive.l builder = com.google.android.gms.drive.c_2.l.a();
			// The "sport/data" type must match the one set in startBackupCreation.
			builder.a(com.google.android.gms.drive.c.b_2.a(com.google.android.gms.drive.c.c_2.b, "sport/data"));
			IntentSender intentSender = builder.a(api);
			activity.startIntentSenderForResult(intentSender, requestCode, null, 0, 0, 0);
		} catch(Exception e){
			// ignore
		}
		return true;
	}

	/**
	 * Returns null when not connected, when opening does not succeed, or on any exception.
	 */
	public static String readFile(com.google.android.gms.common.api.f api, com.google.android.gms.drive.f driveFile) {
		if(!isConnected(api)) return null;

		try {
			Log.w("GoogleDrive", "opening");
			// open for reading
			com.google.android.gms.drive.d_2.a_2 result = driveFile.a(api, 268435456, null).a();
			if (result.j().s()) {
				// Read file
				Log.w("GoogleDrive", "reading");
				com.google.android.gms.drive.e_2 driveContents = result.g();
				InputStream in = driveContents.c();

				byte[] buf = new byte[in.available()];
				in.read(buf);

				in.close();
				driveContents.a(api);
				// Decoded with the platform default charset, the same one writeFile uses for
				// getBytes.
				return new String(buf);
			}
		} catch(Exception e){
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Returns true only when the final status call reports success. Every other path returns
	 * false.
	 */
	public static boolean writeFile(com.google.android.gms.common.api.f api, com.google.android.gms.drive.f driveFile, String data) {
		if(!isConnected(api)) return false;

		try {
			Log.w("GoogleDrive", "opening");
			// open for writing
			com.google.android.gms.drive.d_2.a_2 result = driveFile.a(api, 536870912, null).a();
			if (result.j().s()) {
				driveFile.a(api);
				Log.w("GoogleDrive", "writing");
				com.google.android.gms.drive.e_2 driveContents = result.g();
				OutputStream out = driveContents.b();
				out.write(data.getBytes());
				out.flush();
				out.close();
				if (((Status)driveContents.a(api, null).a()).s()) return true;
			}
		} catch(Exception e){
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Like startFolderSelection, returns true whenever connected, even if starting the intent
	 * failed.
	 */
	public static boolean startBackupCreation(com.google.android.gms.common.api.f api, Activity activity, int requestCode) {
		if(!isConnected(api)) return false;

		try {
			// create new contents resource
			com.google.android.gms.drive.k.a_2 changeSet = new com.google.android.gms.drive.k.a_2();
			// The backup file name and type are set here, before the metadata is built.
			changeSet.b("SportsmanPRO.backup");
			changeSet.a("sport/data");

			com.google.android.gms.drive.k metadata = changeSet.a();

			com.google.android.gms.drive.b_2 builder = com.google.android.gms.drive.c_2.l.b();
			builder.a(metadata);
			builder.a((com.google.android.gms.drive.e_2) null);

			IntentSender intentSender = builder.a(api);
			activity.startIntentSenderForResult(intentSender, requestCode, null, 0, 0, 0);
		} catch(Exception e){
			// ignore
		}
		return true;
	}
}
