/*
 * Handles the begin dialog's positive button by asking the fragment for a starting measure. When
 * the exercise's base id is "plank" it shows the timed dialog, and otherwise the repetition-count
 * dialog.
 */
package com.talvenix.sportsman.fragments2;

import android.content.DialogInterface;

import com.talvenix.sportsman.helpers.ExerciseUtils;

class BeginClickListener implements DialogInterface.OnClickListener {
    final MasterFragment fragment;

    BeginClickListener(MasterFragment fragm) {
        this.fragment = fragm;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if("plank".equals(ExerciseUtils.getBaseId(this.fragment.exerciseId))) {
            this.fragment.showMeasureTimeDialog();
        } else {
            this.fragment.showEnterRepsDialog();
        }
    }
}
