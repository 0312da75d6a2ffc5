/*
 * Round trip of the backup agent: values set through AppSettings are written by onBackup and wiped
 * from the default preferences. They must come back once onRestore reads the same entity.
 */
package com.talvenix.sportsman;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.backup.BackupDataOutput;
import android.os.ParcelFileDescriptor;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.BackupAgentController;
import org.robolectric.shadows.BackupDataEntity;
import org.robolectric.shadows.BackupDataInputBuilder;
import org.robolectric.shadows.BackupDataOutputFactory;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class DataBackupAgentTest {
	@Test
	public void backupThenRestoreBringsThePreferencesBack() throws Exception {
		AppSettings.setCurrentDay("squats", 4);
		AppSettings.setLiked(true);
		DataBackupAgent agent = BackupAgentController.of(new DataBackupAgent()).create().get();
		// One state file serves as the new state on backup and again on restore.
		File state = File.createTempFile("state", null);
		ParcelFileDescriptor newState = ParcelFileDescriptor.open(state, ParcelFileDescriptor.MODE_READ_WRITE);

		BackupDataOutput out = BackupDataOutputFactory.newInstance();
		agent.onBackup(null, out, newState);
		// Only the first written entity is checked; it must carry the key backup_data, and it
		// alone is fed back on restore.
		BackupDataEntity entity = shadowOf(out).getEntities().get(0);
		assertEquals("backup_data", entity.key());

		// Clearing with commit makes the later reads prove the restore rather than find the old
		// values still in place.
		PreferenceManager.getDefaultSharedPreferences(agent).edit().clear().commit();
		agent.onRestore(BackupDataInputBuilder.newBuilder().addEntity(entity).build(), 1,
				ParcelFileDescriptor.open(state, ParcelFileDescriptor.MODE_READ_WRITE));
		assertEquals(4, AppSettings.getCurrentDay("squats"));
		assertEquals(true, AppSettings.isLiked());
	}
}
