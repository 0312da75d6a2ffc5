/*
 * Sync continuation for a single exercise id. It decodes the JSON data of each fetched
 * WorkoutObject into a WorkoutRecord. It then passes the id, those records and the fetched objects
 * to ParseMerger.mergeStatisticsLists, and returns whether local data changed as the task result.
 */
package com.talvenix.sportsman.support;

import app.data.parse.WorkoutObject;

import com.talvenix.sportsman.WorkoutRecord;

import java.util.ArrayList;
import java.util.List;

final class ExerciseStatsMergeStep implements bolts.Continuation<List<WorkoutObject>, bolts.Task<Boolean>> {
	final String exerciseId;

	ExerciseStatsMergeStep(String exerciseId) {
		this.exerciseId = exerciseId;
	}

	@Override
	public bolts.Task<Boolean> then(bolts.Task<List<WorkoutObject>> task) {
		List<WorkoutObject> rightObjects = task.getResult();

		List<WorkoutRecord> leftList = new ArrayList<>();

		for(WorkoutObject rightObject : rightObjects) {
			WorkoutRecord record = WorkoutRecord.fromJson(rightObject.getData());
			leftList.add(record);
		}

		boolean localChanged = ParseMerger.mergeStatisticsLists(exerciseId, leftList, rightObjects);
		return bolts.Task.forResult(localChanged);
	}
}
