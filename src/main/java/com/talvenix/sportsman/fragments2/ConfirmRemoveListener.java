/*
 * Yes answer of the remove-exercise dialog: deletes the long-pressed exercise by its name from
 * AppSettings, then rebuilds the list's sections so its row disappears.
 */
package com.talvenix.sportsman.fragments2;

import android.content.DialogInterface;

import com.talvenix.sportsman.AppSettings;

class ConfirmRemoveListener implements DialogInterface.OnClickListener {
	final ExerciseListFragment fragment;
	final String exerciseName;

	ConfirmRemoveListener(ExerciseListFragment fragment, String exerciseName) {
		this.fragment = fragment;
		this.exerciseName = exerciseName;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		AppSettings.removeExercise(exerciseName);
		fragment.refreshAdapter();
	}
}
