/*
 * Holds one superset: an id, title, pause, rest and round count, plus an ordered list of exercises
 * with per-item targets, persisted as JSON through AppSettings. Every editing method except setId
 * increments changeCount. toJson writes it as "sc" only when it is non-zero, and fromJson restores
 * it. A removed superset serializes as its id and the "rem" flag alone.
 */
package com.talvenix.sportsman;

import android.text.TextUtils;

import com.talvenix.sportsman.helpers.ExerciseRepository;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Superset implements Comparable<Superset> {
	private String id;
	private String title;
	private int pause;
	private int rest;
	private int rounds;
	private List<WorkoutItem> exercises;
	public boolean removed;
	public int changeCount;

	public Superset() {
		exercises = new ArrayList<>();
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setTitle(String v) {
		this.title = v;
		changeCount++;
	}

	public void setPause(int v) {
		this.pause = v;
		changeCount++;
	}

	public void setRest(int v) {
		this.rest = v;
		changeCount++;
	}

	public void setRounds(int v) {
		this.rounds = v;
		changeCount++;
	}

	public WorkoutItem getExercise(int idx) {
		return exercises.get(idx);
	}

	public List<WorkoutItem> getExercises() {
		return exercises;
	}

	public int getExerciseCount() {
		return exercises.size();
	}

	public void addExercise(WorkoutItem data) {
		exercises.add(data);
		changeCount++;
	}

	/**
	 * The WorkoutItem held in the list is changed in place.
	 */
	public void adjustTarget(int index, int delta) {
		WorkoutItem exercise = getExercise(index);
		exercise.target += delta;
		changeCount++;
	}

	/**
	 * List.set returns the element it replaced, so one line swaps: with [A, B, C], swapping 0 and
	 * 2 puts C at 0, gets back A and puts A at 2, giving [C, B, A].
	 */
	public void swapExercises(int pos1, int pos2) {
		exercises.set(pos2, exercises.set(pos1, exercises.get(pos2)));
		changeCount++;
	}

	public void removeExercise(int pos) {
		exercises.remove(pos);
		changeCount++;
	}

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	/**
	 * Takes the first letter of each non-empty space-separated word, at most three, in upper case:
	 * "upper body blast day" gives "UBB" and "core" gives "C".
	 */
	public String getShortTitle() {
		if (TextUtils.isEmpty(title))
			return "";
		StringBuilder sb = new StringBuilder();
		for (String s : title.split(" ")) {
			if (!TextUtils.isEmpty(s))
				sb.append(s.substring(0, 1));
			if (sb.length() >= 3)
				break;
		}
		return sb.toString().toUpperCase();
	}

	public int getPause() {
		return pause;
	}

	public int getRest() {
		return rest;
	}

	public int getRounds() {
		return rounds;
	}

	public JSONObject toJson() {
		JSONObject obj = new JSONObject();
		try {
			obj.put("id", id);
			if (removed) {
				obj.put("rem", removed);
				return obj;
			}

			obj.put("title", title);
			obj.put("pause", pause);
			obj.put("rest", rest);
			obj.put("rounds", rounds);
			JSONArray array = new JSONArray();
			for (WorkoutItem item : exercises) {
				JSONObject obj2 = new JSONObject();
				obj2.put("id", item.id);
				obj2.put("target", item.target);
				array.put(obj2);
			}
			obj.put("exercises", array);
			if (changeCount != 0) {
				obj.put("sc", changeCount);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return obj;
	}

	/**
	 * Exercises are rebuilt from ExerciseRepository by id, with the stored target set on each. A
	 * non-object entry in the exercises array throws, and the catch leaves the exercises read so
	 * far with changeCount at 0, because "sc" is read last.
	 */
	public static Superset fromJson(JSONObject obj) {
		Superset d = new Superset();

		try {
			d.id = obj.optString("id");
			d.removed = obj.optBoolean("rem", obj.optBoolean("removed"));
			if (d.removed)
				return d;

			d.title = obj.optString("title");
			d.pause = obj.optInt("pause");
			d.rest = obj.optInt("rest");
			d.rounds = obj.optInt("rounds");

			JSONArray array = obj.optJSONArray("exercises");
			if (array != null) {
				for (int i = 0; i < array.length(); i++) {
					JSONObject obj2 = array.getJSONObject(i);
					WorkoutItem item = ExerciseRepository.getExercise(obj2.optString("id"));
					item.target = obj2.optInt("target");
					d.exercises.add(item);
				}
			}

			d.changeCount = obj.optInt("sc", 0);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return d;
	}

	@Override
	public String toString() {
		return toJson().toString();
	}

	@Override
	public int compareTo(Superset ds) {
		return this.id.compareTo(ds.id);
	}
}
