/*
 * Groups the fetched WorkoutObjects by workout id and parses each object's data into a
 * WorkoutRecord. It then merges statistics for every known id: all exercise ids plus the ids of
 * supersets not marked removed. Each id's sorted records go to ParseMerger.mergeStatisticsLists
 * together with the full object list. The step returns true if any of those merges changed local
 * data.
 */
package com.talvenix.sportsman.support;

import android.text.TextUtils;
import android.util.Log;

import app.data.parse.WorkoutObject;

import com.talvenix.sportsman.Superset;
import com.talvenix.sportsman.WorkoutRecord;
import com.talvenix.sportsman.helpers.ExerciseRepository;
import com.talvenix.sportsman.helpers.ExerciseUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

final class StatisticsMerger implements bolts.Continuation<List<WorkoutObject>, bolts.Task<Boolean>> {
	@Override
	public bolts.Task<Boolean> then(bolts.Task<List<WorkoutObject>> task) {
		List<WorkoutObject> objects = task.getResult();
		HashMap<String, List<WorkoutRecord>> map = new HashMap<>();

		for(WorkoutObject object : objects) {
			String workoutId = object.getWorkout();
			// Objects without a workout id belong to no exercise, so they are skipped.
			if(TextUtils.isEmpty(workoutId))
				continue;

			List<WorkoutRecord> list = map.get(workoutId);
			if(list == null) {
				list = new ArrayList<>();
				map.put(workoutId, list);
			}
			WorkoutRecord record = WorkoutRecord.fromJson(object.getData());
			list.add(record);
		}

		// A set, so an id from both sources is merged only once.
		HashSet<String> exercises = new HashSet<>();
		// добавим упражнения
		List<String> exerciseIds = ExerciseUtils.getAllExerciseIds();
		for(String id : exerciseIds)
			exercises.add(id);
		// добавим суперсеты
		List<Superset> supersets = ExerciseRepository.getSupersets();
		for(Superset superset : supersets) {
			if(!superset.removed)
				exercises.add(superset.getId());
		}

		boolean localChanged = false;

		for(String exerciseId : exercises) {
			List<WorkoutRecord> leftList = map.get(exerciseId);
			// Ids with no fetched records are still merged, using an empty list.
			if(leftList == null) {
				leftList = Collections.emptyList();
			} else {
				Collections.sort(leftList);
			}

			// Once any id reports a change, the result stays true.
			if(ParseMerger.mergeStatisticsLists(exerciseId, leftList, objects))
				localChanged = true;
		}
		
		Log.d("# Parse merge", "mergeAllStatistics finished");
		return bolts.Task.forResult(localChanged);
	}
}
