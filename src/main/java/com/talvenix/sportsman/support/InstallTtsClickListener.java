/*
 * Dialog click handler that starts the system action for installing text-to-speech voice data.
 */
package com.talvenix.sportsman.support;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.speech.tts.TextToSpeech;

/**
 * Opens the system screen that installs the voice data the speech engine lacks.
 */
final class InstallTtsClickListener implements DialogInterface.OnClickListener {
	final Activity activity;

	InstallTtsClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// If the screen cannot be started, for example when no activity handles the action, the
		// error is printed and the click does nothing else.
		try {
			activity.startActivity(new Intent(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
