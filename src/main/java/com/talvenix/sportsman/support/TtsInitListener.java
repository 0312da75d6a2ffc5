/*
 * Completes VoiceHelper's text-to-speech startup. On success it sets the device locale and marks
 * VoiceHelper ready. If the language is unsupported or its data is missing, it shows the install
 * dialog on the given activity.
 */
package com.talvenix.sportsman.support;

import android.app.Activity;
import android.speech.tts.TextToSpeech;

import java.util.Locale;

final class TtsInitListener implements TextToSpeech.OnInitListener {
	final Activity activity;

	TtsInitListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onInit(int status) {
		if (status == TextToSpeech.SUCCESS) { // initialization success
			Locale deviceLocale = Locale.getDefault();
			int result = VoiceHelper.tts.setLanguage(deviceLocale);
			// setLanguage codes from LANG_AVAILABLE upward all mean the language is usable; the
			// two negative codes below mean it is not.
			if (result >= TextToSpeech.LANG_AVAILABLE) {
				VoiceHelper.ready = true;
			} else if (result == TextToSpeech.LANG_NOT_SUPPORTED
					|| result == TextToSpeech.LANG_MISSING_DATA) {
				// need to download resources
				VoiceHelper.showTtsMissingDialog(activity, deviceLocale);
			}
		}
	}
}
