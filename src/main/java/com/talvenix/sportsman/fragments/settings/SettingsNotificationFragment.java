/*
 * Shows the notification settings screen and keeps its ringtone entries consistent with the stored
 * values. onCreate inflates the preferences, sets their enabled state and summary, and registers
 * for changes on the default shared preferences; onDestroy unregisters. Changes to the melody,
 * default-ringtone or ringtone keys rerun the same refresh, and other keys are ignored.
 */
package com.talvenix.sportsman.fragments.settings;

import android.content.SharedPreferences;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;

import com.talvenix.sportsman.AppSettings;
import com.talvenix.sportsman.Program;
import com.talvenix.sportsman.R;
import com.talvenix.sportsman.activities.SettingsActivity;

public class SettingsNotificationFragment extends PreferenceFragment implements SharedPreferences.OnSharedPreferenceChangeListener {

	/**
	 * Returns the title of the configured notification sound, or null when RingtoneManager cannot
	 * resolve it, which leaves the summary empty.
	 */
	private String getRingtoneTitle() {
		Ringtone ringtone = RingtoneManager.getRingtone(getActivity(), AppSettings.getNotificationSound());
		if (ringtone != null) {
			return ringtone.getTitle(Program.appContext);
		} else {
			return null;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// A host that is not SettingsActivity, or that has no action bar, throws here; the catch
		// lets the screen load without a subtitle.
		try {
			((SettingsActivity) getActivity()).getSupportActionBar().setSubtitle(R.string.pref_settings_notification);
		} catch (Exception e) {
			e.printStackTrace();
		}

		addPreferencesFromResource(R.xml.settings_notification);

		PreferenceManager.getDefaultSharedPreferences(Program.appContext).registerOnSharedPreferenceChangeListener(this);

		findPreference("pref_ringtone_default").setEnabled(AppSettings.isNotifyMelody());
		// The picker is usable only when melody notifications are on and the default ringtone is
		// not chosen; the default toggle depends on the melody setting alone.
		findPreference("pref_ringtone").setEnabled(AppSettings.isNotifyMelody() && !AppSettings.isDefaultRingtone());
		findPreference("pref_ringtone").setSummary(getRingtoneTitle());
	}

	@Override
	public void onDestroy() {
		PreferenceManager.getDefaultSharedPreferences(Program.appContext).unregisterOnSharedPreferenceChangeListener(this);
		super.onDestroy();
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
		if (key.equals("pref_ringtone")) {
			findPreference("pref_ringtone_default").setEnabled(AppSettings.isNotifyMelody());
			findPreference("pref_ringtone").setEnabled(AppSettings.isNotifyMelody() && !AppSettings.isDefaultRingtone());
			findPreference("pref_ringtone").setSummary(getRingtoneTitle());
		} else if (key.equals("pref_ringtone_default")) {
			findPreference("pref_ringtone_default").setEnabled(AppSettings.isNotifyMelody());
			findPreference("pref_ringtone").setEnabled(AppSettings.isNotifyMelody() && !AppSettings.isDefaultRingtone());
			findPreference("pref_ringtone").setSummary(getRingtoneTitle());
		} else if (key.equals("pref_notify_melody")) {
			findPreference("pref_ringtone_default").setEnabled(AppSettings.isNotifyMelody());
			findPreference("pref_ringtone").setEnabled(AppSettings.isNotifyMelody() && !AppSettings.isDefaultRingtone());
			findPreference("pref_ringtone").setSummary(getRingtoneTitle());
		}
	}
}
