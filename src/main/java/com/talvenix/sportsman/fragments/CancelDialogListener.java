/*
 * Negative-button handler for the pay dialog whose click does nothing itself; the AlertDialog
 * closes as its buttons dismiss by default.
 */
package com.talvenix.sportsman.fragments;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
    final BaseFragment fragment;

    CancelDialogListener(BaseFragment baseFragment) {
        this.fragment = baseFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
