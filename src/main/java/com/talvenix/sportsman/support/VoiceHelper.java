/*
 * Holds one shared text-to-speech engine, which init creates only when "pref_voice" is on (off by
 * default) and shutdown releases. speak stays silent until TtsInitListener sets ready, so text
 * passed before initialisation finishes is dropped, not queued.
 */
package com.talvenix.sportsman.support;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import androidx.appcompat.app.AlertDialog;

import com.talvenix.sportsman.Program;
import com.talvenix.sportsman.R;

import java.util.Locale;

public class VoiceHelper {
	/**
	 * ready is set by TtsInitListener once the engine finishes starting, and cleared by shutdown.
	 */
	static TextToSpeech tts = null;
	static boolean ready = false;

	public static void shutdown() {
		if (tts != null) {
			try {
				if (tts.isSpeaking()) {
					tts.stop();
				}
				tts.shutdown();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		// Cleared even when stopping the engine throws, so a later init always starts fresh.
		tts = null;
		ready = false;
	}

	public static void init(Activity activity) {
		// Releasing the old engine first resets ready, so speak stays silent until the new engine
		// reports back.
		shutdown();
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(Program.appContext);
		if (!sp.getBoolean("pref_voice", false))
			return;

		// The engine is bound to the application context; the activity is kept only for the
		// missing-language dialog.
		tts = new TextToSpeech(Program.appContext, new TtsInitListener(activity));
	}

	@SuppressWarnings("deprecation")
	public static void speak(String text) {
		if (tts == null)
			return;
		if (!ready)
			return;
		try {
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
				// QUEUE_FLUSH cuts off anything still being spoken.
				tts.speak(text, TextToSpeech.QUEUE_FLUSH, null);
			} else {
				tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, null);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	static void showTtsMissingDialog(final Activity activity, Locale locale) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(R.string.tts_not_supported_title);
		// E.g. US English shows as "English-United States"; a locale with no country ends in a
		// bare "-".
		String message = activity.getString(R.string.tts_not_supported_text, locale.getDisplayLanguage()
				+ "-" + locale.getDisplayCountry());
		builder.setMessage(message);
		builder.setPositiveButton(R.string.install, new InstallTtsClickListener(activity));
		builder.setNegativeButton(R.string.cancel, new NoOpClickListener());
		builder.show();
	}
}
