/*
 * Formats durations for display and converts workout records between JSON text and lists. It also
 * diffs and merges those lists via ListMerger. parseWorkouts and serializeWorkouts delegate each
 * record to WorkoutRecord.fromJson and toJson, and they catch errors themselves rather than
 * throwing.
 */
package com.talvenix.sportsman.helpers;

import android.text.TextUtils;

import com.talvenix.sportsman.Program;
import com.talvenix.sportsman.R;
import com.talvenix.sportsman.WorkoutRecord;
import com.talvenix.sportsprofile.utils.ListMerger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class WorkoutFormat {

	public static String formatDuration(long durationInSeconds) {
		// Minutes are not capped at 59: 125 seconds gives "02:05" and 3725 gives "62:05".
		int minutes = (int) (durationInSeconds / 60);
		int seconds = (int) (durationInSeconds % 60);
		return String.format("%02d:%02d", minutes, seconds);
	}

	public static String formatDurationLocalized(long durationInSeconds) {
		int minutes = (int) (durationInSeconds / 60);
		int seconds = (int) (durationInSeconds % 60);
		// The duration_in_minutes string resource receives minutes, then seconds, as its two
		// format arguments.
		return String.format(Program.appContext.getString(R.string.duration_in_minutes), minutes, seconds);
	}

	/******************************************************************************************************************
	 * Разбирает строку с данными о тренировках в формате JSON
	 *****************************************************************************************************************/
	public static List<WorkoutRecord> parseWorkouts(String json) {
		List<WorkoutRecord> result = new ArrayList<>();
		try {
			// Null or empty input yields an empty list.
			if (TextUtils.isEmpty(json)) return result;

			JSONArray array = new JSONArray(json);
			for (int i = 0; i < array.length(); i++) {
				JSONObject o = array.getJSONObject(i);
				// A malformed element throws out of the loop, so the returned list holds only the
				// records parsed before it.
				WorkoutRecord item = WorkoutRecord.fromJson(o);
				result.add(item);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/******************************************************************************************************************
	 * Возвращает список изменений
	 *****************************************************************************************************************/
	public static List<ListMerger.Change<WorkoutRecord>> listWorkoutChanges(List<WorkoutRecord> oldList, List<WorkoutRecord> newList) {
		// Uses WorkoutRecordDiffComparator, which looks only at the removed flag.
		return ListMerger.diff(oldList, newList, new WorkoutRecordDiffComparator());
	}

	/******************************************************************************************************************
	 * Объединяет два списка тренировок
	 *****************************************************************************************************************/
	public static ListMerger.MergeResult<WorkoutRecord> mergeWorkouts(List<WorkoutRecord> current_server, List<WorkoutRecord> current_local) {
		// The server list goes first and the local list second, passed unchanged to
		// ListMerger.merge with a WorkoutRecordMergeComparator.
		return ListMerger.merge(current_server, current_local, new WorkoutRecordMergeComparator());
	}

	/******************************************************************************************************************
	 * Преобразует список данных о тренировках в формат JSON
	 *****************************************************************************************************************/
	public static String serializeWorkouts(List<WorkoutRecord> list) {
		// Returns null, not an empty array string, when any record fails to serialize.
		try {
			JSONArray array = new JSONArray();
			for (WorkoutRecord item : list) {
				array.put(item.toJson());
			}
			return array.toString();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
