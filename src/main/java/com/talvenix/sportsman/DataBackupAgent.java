/*
 * Backs up every entry of the default shared preferences as one JSON entity under the key
 * "backup_data". Restore reads that JSON text back and passes it to StatisticsStore.restoreBackup.
 * Both passes finish by writing the current time into the new state file. oldState is never read,
 * so each backup sends the full set.
 */
package com.talvenix.sportsman;

import android.app.backup.BackupAgent;
import android.app.backup.BackupDataInput;
import android.app.backup.BackupDataOutput;
import android.content.SharedPreferences;
import android.os.ParcelFileDescriptor;
import android.preference.PreferenceManager;
import android.util.Log;

import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;

import org.json.JSONObject;

import unnamed.StatisticsStore;

public class DataBackupAgent extends BackupAgent {

	@Override
	public final void onBackup(ParcelFileDescriptor oldState, BackupDataOutput data, ParcelFileDescriptor newState) throws IOException {
		Log.i("DataBackupAgent", "onBackup");
		try {
			SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(Program.appContext);
			Map<String, ?> allData = preferences.getAll();
			// JSONObject wraps the preference map. toString followed by getBytes encodes it with
			// the platform default charset, UTF-8 on Android.
			JSONObject json = new JSONObject(allData);

			byte[] bytes = json.toString().getBytes();
			// The header must state the exact byte count of the data written next.
			data.writeEntityHeader("backup_data", bytes.length);
			data.writeEntityData(bytes, bytes.length);

			FileOutputStream outstream = new FileOutputStream(newState.getFileDescriptor());
			DataOutputStream out = new DataOutputStream(outstream);
			out.writeLong(System.currentTimeMillis());
			out.flush();
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
			// Reported to the backup framework, so a failed pass is not taken as done.
			throw new IOException(e);
		}
	}

	@Override
	public final void onRestore(BackupDataInput data, int appVersionCode, ParcelFileDescriptor newState) throws IOException {
		Log.i("DataBackupAgent", "onRestore");
		try {
			// Entities with other keys are not read; readNextHeader skips their unread data.
			while (data.readNextHeader()) {
				String key = data.getKey();
				if ("backup_data".equals(key)) {
					int dataSize = data.getDataSize();
					byte[] dataBuf = new byte[dataSize];
					data.readEntityData(dataBuf, 0, dataSize);
					SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(Program.appContext);
					// new String decodes with the same default charset that the backup used to
					// encode.
					StatisticsStore.restoreBackup(preferences, new String(dataBuf));
				}
			}
			FileOutputStream outstream = new FileOutputStream(newState.getFileDescriptor());
			DataOutputStream out = new DataOutputStream(outstream);
			out.writeLong(System.currentTimeMillis());
			out.flush();
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
			// Reported to the backup framework, so a failed pass is not taken as done.
			throw new IOException(e);
		}
	}
}
