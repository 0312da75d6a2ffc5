/*
 * Neutral-button handler for the pay dialog that starts app sharing and then marks the fragment's
 * exercise as activated, without waiting to learn whether the share completed.
 */
package com.talvenix.sportsman.fragments;

import android.content.DialogInterface;

import com.talvenix.sportsman.AppSettings;
import com.talvenix.sportsman.Program;

class ShareDialogListener implements DialogInterface.OnClickListener {
    final BaseFragment fragment;

    ShareDialogListener(BaseFragment baseFragment) {
        this.fragment = baseFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Program.shareApp();
        AppSettings.setActivated(fragment.exerciseId, true);
    }
}
