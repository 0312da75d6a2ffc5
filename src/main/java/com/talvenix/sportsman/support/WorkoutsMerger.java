/*
 * Two-way sync of exercise settings between AppSettings as the left side and fetched ParseWorkout
 * objects as the right side, in the same way as the superset sync. Each side is decoded and
 * sorted, and ExerciseUtils.mergeExercises yields the changes. Local changes are written to
 * AppSettings, and server changes are batched into one saveAll. The result tells whether local
 * data changed.
 */
package com.talvenix.sportsman.support;

import app.data.parse.ParseWorkout;

import com.talvenix.sportsman.AppSettings;
import com.talvenix.sportsman.WorkoutItem;
import com.talvenix.sportsman.helpers.ExerciseUtils;
import com.talvenix.sportsprofile.utils.ListMerger;
import com.parse.ParseObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class WorkoutsMerger implements bolts.Continuation<List<ParseWorkout>, bolts.Task<Boolean>> {
	@Override
	public bolts.Task<Boolean> then(bolts.Task<List<ParseWorkout>> task) throws Exception {
		try {
			List<ParseWorkout> rightObjects = task.getResult();

			List<WorkoutItem> rightExercises = new ArrayList<>();
			for(ParseWorkout rightObject : rightObjects) {
				WorkoutItem rightExercise = WorkoutItem.fromJson(rightObject.getData());
				rightExercises.add(rightExercise);
			}

			Collections.sort(rightExercises);
			List<WorkoutItem> leftExercises = AppSettings.getExercises(true);
			Collections.sort(leftExercises);
			List<ListMerger.Change<WorkoutItem>> changes = ExerciseUtils.mergeExercises(leftExercises, rightExercises);

			boolean localChanged = false;
			List<ParseWorkout> objectsForSave = new ArrayList<>();

			for(ListMerger.Change<WorkoutItem> change : changes) {
				switch(change.type) {
					case UpdateInLeft: // right object existed exercise updated - update setting in Local
					{
						// Only custom "e#" exercises are written locally, but a built-in exercise
						// still sets localChanged.
						if(ExerciseUtils.isCustomExercise(change.value.id)) {
							AppSettings.updateExercise(change.value);
						}

						localChanged = true;
					}
					break;
					case AppendLeft: // append new or update existed local exercises
					{
						// Same rule as the update case: new custom exercises are added, and others
						// only set the flag.
						if(ExerciseUtils.isCustomExercise(change.value.id)) {
							AppSettings.addExercise(change.value);
						}

						localChanged = true;
					}
					break;
					case UpdateInRight: {
						// Finds the fetched object by exercise id and overwrites its data with the
						// merged JSON.
						ParseWorkout existing = ParseWorkout.find(rightObjects, change.value.id);
						existing.setData(change.value.toJson());
						objectsForSave.add(existing);
					}
					break;
					case AppendRight: // add new exercise setting to cloud
					{
						// New server objects for exercises are created with the type "strange".
						ParseWorkout workout = ParseMerger.createWorkout(change.value.id, "strange", change.value.toJson());
						objectsForSave.add(workout);
					}
					break;
				}
			}

			// saveAll blocks until the batch is stored; errors are logged and rethrown, so the
			// task fails.
			if(!objectsForSave.isEmpty()) {
				ParseObject.saveAll(objectsForSave);
			}

			return bolts.Task.forResult(localChanged);
		}
		catch(Exception e) {
			e.printStackTrace();
			throw e;
		}
	}
}
