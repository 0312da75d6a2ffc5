/*
 * Dialog button handler that opens the activation screen through Navigator whichever button index
 * it receives; BaseFragment attaches it to the pay dialog's positive button.
 */
package com.talvenix.sportsman.fragments;

import android.content.DialogInterface;

import com.talvenix.sportsman.support.Navigator;

class ActivateDialogListener implements DialogInterface.OnClickListener {
    final BaseFragment fragment;

    ActivateDialogListener(BaseFragment baseFragment) {
        this.fragment = baseFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Navigator.openActivation();
    }
}
