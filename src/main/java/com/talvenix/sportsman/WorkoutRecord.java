/*
 * Records one finished workout for the statistics list, keyed by its date. A record holds either a
 * flat reps list for a single exercise or, for supersets, an exercise list with one reps list per
 * round. AppSettings sorts records with compareTo, which orders them by date ascending. toJson and
 * fromJson convert records to compact JSON that omits default values, and fromJson still reads the
 * longer key names.
 */
package com.talvenix.sportsman;

import com.talvenix.sportsman.helpers.CaloriesCalculator;
import com.talvenix.sportsman.helpers.ExerciseRepository;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class WorkoutRecord implements Comparable<WorkoutRecord> {
	public long date;
	public long duration;
	public float calories = 0f;
	public int day;
	public List<Integer> reps;
	public List<Integer> repsRequired;
	public boolean removed;

	public int numRounds;
	public List<WorkoutItem> exercises;
	public List<List<Integer>> rounds;

	/**
	 * Scores completion by calories. A reference record repeats every exercise at its target for
	 * numRounds rounds, and this record's calories are divided by the reference's: 30 done of 40
	 * needed gives 75. A zero reference gives NaN or Infinity, which Math.round turns into 0 or
	 * Integer.MAX_VALUE.
	 */
	public int getPercent() {
		if ((exercises == null) || (rounds == null))
			return 0;
		WorkoutRecord work = new WorkoutRecord();
		work.exercises = new ArrayList<>(exercises);
		for (int i = 0; i < numRounds; i++) {
			work.addRound();
			for (WorkoutItem exercise : exercises)
				work.addRep(exercise.target);
		}
		float cDone = CaloriesCalculator.getWorkoutCalories(this);
		float cNeed = CaloriesCalculator.getWorkoutCalories(work);
		return Math.round(cDone / cNeed * 100f);
	}

	/**
	 * Sums only the flat reps list, so a record that keeps its reps in rounds returns 0 here.
	 */
	public int getTotalReps() {
		if (reps == null)
			return 0;
		int total = 0;
		for (int i = 0; i < reps.size(); i++) {
			total += reps.get(i);
		}
		return total;
	}

	/**
	 * Equality looks only at date and the removed flag; reps, duration and the other fields are
	 * ignored.
	 */
	@Override
	public boolean equals(Object obj) {
		if (obj == this)
			return true;
		if (!(obj instanceof WorkoutRecord))
			return false;

		WorkoutRecord rec = (WorkoutRecord) obj;
		if (date != rec.date)
			return false;
		if (removed != rec.removed) {
			// records of the same date that differ in the removed flag both become removed
			removed = true;
			rec.removed = true;
			return false;
		}
		return true;
	}

	private boolean isRepsSameAsRequired() {
		if ((reps == null) || (repsRequired == null))
			return false;
		if (reps.size() != repsRequired.size())
			return false;
		// Comparing intValue avoids == on Integer objects, which compares references and can fail
		// for values outside the boxed-integer cache.
		for (int i = 0; i < reps.size(); i++)
			if(reps.get(i).intValue() != repsRequired.get(i).intValue())
				return false;
		return true;
	}

	public void addRound() {
		if (rounds == null)
			rounds = new ArrayList<>();
		rounds.add(new ArrayList<Integer>());
	}

	/**
	 * With rounds present, the count goes to the last round, so addRound must be called first;
	 * without rounds, it goes to the flat reps list.
	 */
	public void addRep(int count) {
		if (rounds != null)
			rounds.get(rounds.size() - 1).add(count);
		else {
			if (reps == null)
				reps = new ArrayList<>();
			reps.add(count);
		}
	}

	/**
	 * Sums the index across rounds and skips rounds that are too short: with rounds [[10, 5],
	 * [8]], index 0 gives 18 and index 1 gives 5.
	 */
	public int getRepAt(int idx) {
		int result = 0;
		if (rounds != null) {
			for (List<Integer> round: rounds) {
				if(idx < round.size())
					result += round.get(idx);
			}
		} else {
			if(reps != null && idx < reps.size())
				result = reps.get(idx);
		}
		return result;
	}

	public JSONObject toJson() {
		JSONObject obj = new JSONObject();
		try {
			obj.put("date", date);
			if (removed) {
				obj.put("rem", removed);
				return obj;
			}

			if (duration > 0)
				obj.put("dur", duration);
			// Calories are written as a two-decimal string in the English locale, so the separator
			// is a point; fromJson reads the value back with optDouble.
			if (calories != 0f)
				obj.put("cal", String.format(Locale.ENGLISH, "%.2f", calories));
			if (day > 0)
				obj.put("day", day);
			if (reps != null)
				obj.put("reps", new JSONArray(reps));

			// The required reps are omitted when they equal reps, and fromJson then copies reps
			// into repsRequired.
			if (repsRequired != null && !isRepsSameAsRequired())
				obj.put("req", new JSONArray(repsRequired));

			if (numRounds > 0)
				obj.put("numRounds", numRounds);
			if (exercises != null) {
				JSONArray array = new JSONArray();
				for (WorkoutItem item : exercises) {
					JSONObject obj2 = new JSONObject();
					obj2.put("id", item.id);
					obj2.put("target", item.target);
					array.put(obj2);
				}
				obj.put("exercises", array);
			}
			if (rounds != null) {
				JSONArray array = new JSONArray();
				for (List<Integer> round : rounds) {
					array.put(new JSONArray(round));
				}
				obj.put("rounds", array);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return obj;
	}

	@Override
	public String toString() {
		return toJson().toString();
	}

	public static WorkoutRecord fromJson(JSONObject obj) {
		WorkoutRecord rec = new WorkoutRecord();

		try {
			rec.date = obj.optLong("date");
			rec.removed = obj.optBoolean("rem", obj.optBoolean("removed"));
			if (rec.removed)
				return rec;
			rec.duration = obj.optLong("dur", obj.optLong("duration"));
			rec.calories = (float) obj.optDouble("cal", obj.optDouble("calories", 0));
			rec.day = obj.optInt("day");

			JSONArray array = obj.optJSONArray("reps");
			if (array != null) {
				rec.reps = new ArrayList<>(array.length());
				for (int i = 0; i < array.length(); i++)
					rec.reps.add(array.getInt(i));
			}

			array = obj.optJSONArray("req");
			if (array == null) {
				array = obj.optJSONArray("repsRequired");
			}
			if (array != null) {
				rec.repsRequired = new ArrayList<>(array.length());
				for (int i = 0; i < array.length(); i++) {
					rec.repsRequired.add(array.getInt(i));
				}
			} else if (rec.reps != null)
				rec.repsRequired = new ArrayList<>(rec.reps);

			rec.numRounds = obj.optInt("numRounds");

			array = obj.optJSONArray("exercises");
			if (array != null) {
				rec.exercises = new ArrayList<>(array.length());
				for (int i = 0; i < array.length(); i++) {
					JSONObject obj2 = array.getJSONObject(i);
					WorkoutItem item = ExerciseRepository.getExercise(obj2.optString("id"));
					item.target = obj2.optInt("target");
					rec.exercises.add(item);
				}
			}

			array = obj.optJSONArray("rounds");
			if (array != null) {
				rec.rounds = new ArrayList<>(array.length());
				for (int i = 0; i < array.length(); i++) {
					// A rounds entry that is not an array makes array2 null and throws; the catch
					// returns a record holding the fields read so far.
					JSONArray array2 = array.optJSONArray(i);
					List<Integer> l = new ArrayList<>(array2.length());
					for (int j = 0; j < array2.length(); j++) {
						l.add(array2.getInt(j));
					}
					rec.rounds.add(l);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rec;
	}

	/**
	 * Malformed input yields a blank record with date 0 rather than null.
	 */
	public static WorkoutRecord fromJson(String data) {
		WorkoutRecord rec = new WorkoutRecord();

		try {
			JSONObject obj = new JSONObject(data);
			rec = fromJson(obj);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return rec;
	}

	@Override
	public int compareTo(WorkoutRecord other) {
		/* For Ascending order*/
		if (date < other.date)
			return -1;
		if (date > other.date)
			return 1;
		return 0;
	}
}
