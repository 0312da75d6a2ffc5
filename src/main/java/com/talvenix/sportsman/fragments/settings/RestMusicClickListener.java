/*
 * Routes a click on its preference to the settings fragment, which starts a music file pick tagged
 * with the rest request code.
 */
package com.talvenix.sportsman.fragments.settings;

import androidx.preference.Preference;

class RestMusicClickListener implements Preference.OnPreferenceClickListener {
	final SettingsMusicFragment fragment;

	RestMusicClickListener(SettingsMusicFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onPreferenceClick(final Preference preference) {
		fragment.pickMusicFile(SettingsMusicFragment.REQUEST_REST_MUSIC);
		// Returning false marks the click as not handled, so the preference's default click
		// behaviour still runs.
		return false;
	}
}
