/*
 * Routes a click on its preference to the settings fragment, which starts a music file pick tagged
 * with the workout request code.
 */
package com.talvenix.sportsman.fragments.settings;

import androidx.preference.Preference;

class WorkoutMusicClickListener implements Preference.OnPreferenceClickListener {
	final SettingsMusicFragment fragment;

	WorkoutMusicClickListener(SettingsMusicFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onPreferenceClick(final Preference preference) {
		fragment.pickMusicFile(SettingsMusicFragment.REQUEST_WORKOUT_MUSIC);
		// False lets the preference's own click handling proceed after the pick request is made.
		return false;
	}
}
