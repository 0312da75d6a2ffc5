/*
 * Click handler for the done button that passes the tap to AddExerciseFragment.saveExercise.
 */
package com.talvenix.sportsman.fragments;

import android.view.View;

class SaveClickListener implements View.OnClickListener {
    final AddExerciseFragment owner;

    SaveClickListener(AddExerciseFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onClick(View v) {
        owner.saveExercise();
    }
}
