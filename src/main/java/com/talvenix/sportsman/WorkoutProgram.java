/*
 * Loads one exercise's training plan from an XML resource into an ordered list of days, each with
 * its rep counts and rest in seconds or similar units as stored. load must run before getDay or
 * findDayIndex, which only read the list it builds; a day's first rep count serves as its level.
 */
package com.talvenix.sportsman;

import android.text.TextUtils;

import com.talvenix.sportsman.helpers.ExerciseUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class WorkoutProgram {
	public static class Day {
		public List<Integer> reps;
		public int rest;
	}

	public List<Day> days;

	public Day getDay(int day) {
		// An index past the end returns the last day, so the plan stays on its final day once it
		// is finished.
		if (day >= days.size())
			return days.get(days.size() - 1);
		return days.get(day);
	}

	public int findDayIndex(int level) {
		if (days == null)
			return 0;

		for (int i = 0; i < days.size(); i++) {
			int dayLevel = days.get(i).reps.get(0);
			if (dayLevel == level)
				return i;
			// The first day whose level exceeds the target steps back one. With levels 5, 8, 12:
			// level 10 gives 1, level 3 gives 0, level 20 falls through to 2.
			if (dayLevel > level)
				return i > 0 ? i - 1 : 0;
		}

		return days.size() - 1;
	}

	public void load(String baseWorkout) {
		XmlPullParser programXml = Program.appContext.getResources().getXml(ExerciseUtils.isCustomExercise(baseWorkout) ? R.xml.base : ExerciseUtils.getXmlRes(baseWorkout));
		// Custom exercises use the base program, scaled by their target
		int n = ExerciseUtils.isCustomExercise(baseWorkout) ? (AppSettings.findExercise(baseWorkout).target / 50) : 1;
		int defaultRest = "plank".equals(ExerciseUtils.getBaseId(baseWorkout)) ? 30 : 120;

		days = new ArrayList<>();

		try {
			for (int eventType = programXml.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = programXml.next()) {
				if (eventType != XmlPullParser.START_TAG)
					continue;

				if ("day".equals(programXml.getName())) {
					Day day = new Day();
					day.reps = parseReps(programXml.getAttributeValue(null, "reps"), n);
					day.rest = parseSafe(programXml.getAttributeValue(null, "rest"));
					// A missing, zero or unparsable rest attribute falls back to 30 for a plank
					// base id, otherwise 120.
					if (day.rest == 0)
						day.rest = defaultRest;
					days.add(day);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static Integer parseSafe(String s) {
		if (TextUtils.isEmpty(s))
			return 0;
		try {
			return Integer.parseInt(s);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return 0;
	}

	private static List<Integer> parseReps(String s, int n) {
		if (TextUtils.isEmpty(s))
			return Collections.emptyList();

		List<Integer> reps = new ArrayList<>();
		// Reps are separated by ';', surrounding spaces allowed
		String[] array = s.trim().split(" *\\; *");
		for (String part : array) {
			// Zero or unparsable parts are dropped, and each kept value is scaled by n. For
			// example, "5; 10" with n 2 gives 10, 20.
			int rep = parseSafe(part);
			if (rep != 0)
				reps.add(rep * n);
		}

		return reps;
	}
}
