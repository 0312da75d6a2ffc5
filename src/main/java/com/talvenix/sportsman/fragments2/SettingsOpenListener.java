/*
 * Positive-button listener for the calories dialog. It opens the user settings screen, where
 * height and weight can be entered so the dialog stops appearing.
 */
package com.talvenix.sportsman.fragments2;

import android.content.DialogInterface;

import com.talvenix.sportsman.support.Navigator;
import com.talvenix.sportsprofile.fragments.settings.SettingsUserFragment;

class SettingsOpenListener implements DialogInterface.OnClickListener {
    final MasterFragment fragment;

    SettingsOpenListener(MasterFragment fragm) {
        fragment=fragm;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Navigator.openSettingsFragment(SettingsUserFragment.class);
    }
}
