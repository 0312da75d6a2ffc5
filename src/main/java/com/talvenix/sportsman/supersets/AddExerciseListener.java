/*
 * Runs when OK is pressed in the add-exercise dialog. It builds a new item from the exercise
 * selected in the spinner and gives it a default target. It then appends the item to the edited
 * superset, refreshes the list and saves the superset.
 */
package com.talvenix.sportsman.supersets;

import android.content.DialogInterface;
import android.widget.Spinner;

import com.talvenix.sportsman.AppSettings;
import com.talvenix.sportsman.WorkoutItem;

class AddExerciseListener implements DialogInterface.OnClickListener {
	final EditSupersetFragment fragment;
	final Spinner spinner;

	AddExerciseListener(EditSupersetFragment fragment, Spinner spinner){
		this.fragment = fragment;
		this.spinner = spinner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		try {
			WorkoutItem item = new WorkoutItem((WorkoutItem)spinner.getSelectedItem());
			// Plank targets are timed by workoutTimer during training and other targets are
			// counted as reps, so a plank gets 30 and anything else gets 10.
			item.target = ("plank".equals(item.baseId)) ? 30 : 10;
			fragment.workout.addExercise(item);
			fragment.exercisesAdapter.notifyDataSetChanged();
			AppSettings.saveSuperset(fragment.workout);
		} catch (Exception e){
			e.printStackTrace();
		}
	}
}
