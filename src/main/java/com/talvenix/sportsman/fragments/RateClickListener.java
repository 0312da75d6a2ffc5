/*
 * Click handler that opens the activation screen for a result with request code 9481, which the
 * code receiving that result must check for.
 */
package com.talvenix.sportsman.fragments;

import android.view.View;

import com.talvenix.sportsman.support.Navigator;

class RateClickListener implements View.OnClickListener {
    final MainFragment fragment;

    RateClickListener(MainFragment mainFragment) {
        this.fragment = mainFragment;
    }

    @Override
    public void onClick(View v) {
        Navigator.openActivationForResult(9481);
    }
}
