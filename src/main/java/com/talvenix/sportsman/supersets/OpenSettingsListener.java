/*
 * Dialog button handler that opens the user settings screen through Navigator, whichever dialog or
 * button fired it.
 */
package com.talvenix.sportsman.supersets;

import android.content.DialogInterface;

import com.talvenix.sportsman.support.Navigator;
import com.talvenix.sportsprofile.fragments.settings.SettingsUserFragment;

class OpenSettingsListener implements DialogInterface.OnClickListener {
	final WorkoutMasterFragment owner;

	OpenSettingsListener(WorkoutMasterFragment owner){
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Navigator.openSettingsFragment(SettingsUserFragment.class);
	}
}
