/*
 * Two-way sync of supersets between AppSettings as the left side and fetched ParseWorkout objects
 * as the right side. Both sides are decoded and sorted, then diffed through
 * ExerciseRepository.mergeSupersets. Changes for the left are saved locally, and changes for the
 * right are collected and saved to the server in one batch. The task result tells whether local
 * data changed.
 */
package com.talvenix.sportsman.support;

import app.data.parse.ParseWorkout;

import com.talvenix.sportsman.AppSettings;
import com.talvenix.sportsman.Superset;
import com.talvenix.sportsman.helpers.ExerciseRepository;
import com.talvenix.sportsprofile.utils.ListMerger;
import com.parse.ParseObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class SupersetsMerger implements bolts.Continuation<List<ParseWorkout>, bolts.Task<Boolean>> {
	@Override
	public bolts.Task<Boolean> then(bolts.Task<List<ParseWorkout>> task) throws Exception {
		try {
			List<ParseWorkout> rightObjects = task.getResult();

			List<Superset> rightExercises = new ArrayList<>();
			for(ParseWorkout rightObject : rightObjects) {
				Superset rightExercise = Superset.fromJson(rightObject.getData());
				rightExercises.add(rightExercise);
			}

			Collections.sort(rightExercises);
			List<Superset> leftExercises = AppSettings.getSupersets(true);
			Collections.sort(leftExercises);
			// Each change carries a type that says which side must be updated and the superset
			// value to write there.
			List<ListMerger.Change<Superset>> changes = ExerciseRepository.mergeSupersets(leftExercises, rightExercises);

			boolean localChanged = false;
			List<ParseWorkout> objectsForSave = new ArrayList<>();

			for(ListMerger.Change<Superset> change : changes) {
				switch(change.type) {
					case UpdateInLeft: // right object existed exercise updated - update setting in Local
					case AppendLeft:
						{
							AppSettings.saveSuperset(change.value);
							localChanged = true;
						}
						break;
					case UpdateInRight: {
						// Finds the fetched object by superset id and overwrites its data with the
						// merged JSON.
						ParseWorkout existing = ParseWorkout.find(rightObjects, change.value.getId());
						existing.setData(change.value.toJson());
						objectsForSave.add(existing);
					}
					break;
					case AppendRight: {
						// New server objects for supersets are created with the type "circuit".
						ParseWorkout workout = ParseMerger.createWorkout(change.value.getId(), "circuit", change.value.toJson());
						objectsForSave.add(workout);
					}
					break;
				}
			}

			// saveAll blocks this task until the batch is stored; any error is logged and
			// rethrown, so the task fails.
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
