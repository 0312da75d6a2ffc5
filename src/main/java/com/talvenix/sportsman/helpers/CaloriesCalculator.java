/*
 * Estimates calories burned per exercise and per workout from a table that is parsed once from the
 * calories XML resource into a static map. getWorkoutCalories sums getCalories over a record's
 * exercises. getCalories loads the table lazily, then scales each row for the exercise by the
 * user's stored weight and height. A load that throws leaves the map null, so the next call tries
 * again.
 */
package com.talvenix.sportsman.helpers;

import android.content.res.XmlResourceParser;
import android.text.TextUtils;

import app.core.Settings2;
import com.talvenix.sportsman.Program;
import com.talvenix.sportsman.R;
import com.talvenix.sportsman.WorkoutRecord;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class CaloriesCalculator {
	/**
	 * A table row holds either a fixed hourly rate or, when that rate is 0, the coefficients for
	 * the formula in getCalories.
	 */
	public static class CalorieEntry {
		public float caloriesPerHour;
		public float mass, height;
		public float efficiency;
	}
	private static HashMap<String, List<CalorieEntry>> calorieTable;

	/******************************************************************************************************************
	 * Возвращает количество сожжённых калорий за данную тренировку 
	 *****************************************************************************************************************/
	public static float getWorkoutCalories(WorkoutRecord record) {
		float result=0.0f;
		for (int i = 0; i < record.exercises.size(); i++) {
			// Exercise i is paired with rep count i, so the record's rep list must follow its
			// exercise order; an empty record yields 0.
			result += getCalories(record.exercises.get(i).baseId, record.getRepAt(i));
		}
		return result;
	}

	/******************************************************************************************************************
	 * Вычисляет количество сожжённых калорий при выполнении заданного числа повторений
	 *****************************************************************************************************************/
	public static float getCalories(String exerciseId, float repCount) {
		float m = Settings2.getWeight();
		float h = Settings2.getHeight();
		// With no stored weight or height, every exercise counts as 0.
		if(m==0 || h==0) return 0.0f;
		
		if (calorieTable == null) {
			if (!loadCalorieTable()) return 0.0f;
		}

		// The id is normalised through ExerciseUtils.getBaseId before the lookup; an id with no
		// row counts as 0.
		exerciseId = ExerciseUtils.getBaseId(exerciseId);
		List<CalorieEntry> list = calorieTable.get(exerciseId);
		if (list == null) return 0.0f;

		float result = 0.0f;
		for(CalorieEntry entry : list) {
			// A nonzero hourly rate becomes a per-second rate: 360 per hour gives 0.1 per unit of
			// repCount, so 20 gives 2.0. Every row for the exercise adds to the result.
			if(entry.caloriesPerHour!=0) {
				result += (entry.caloriesPerHour / 3600.0f)* repCount;
			}
			else {
				// энергия m*g*h с учётом КПД, переведённая в килокалории
				double p = entry.mass * m * h * entry.height * 9.81f / entry.efficiency;
				// Example: p = 100 gives 100 * 1.4 / 4.184 ≈ 33.46 per repetition; 10 repetitions
				// give 334.6, and dividing by 1000 yields about 0.335.
				float cal = ((float) (p * 1.4) / 4.184f) * repCount;
				result += cal / 1000.0f;
			}
		}
		return result;
	}

	/******************************************************************************************************************
	 * Загружает таблицу расхода калорий
	 *****************************************************************************************************************/
	private static boolean loadCalorieTable() {
		try (XmlResourceParser xpp = Program.appContext.getResources().getXml(R.xml.calories)) {

			calorieTable = new HashMap<>();
			String currentId= null;
			List<CalorieEntry> currentEntry = null;

			// A workout start tag opens a fresh list and each calories tag adds a row to it. The
			// workout end tag stores the list under its name attribute and clears both trackers.
			int eventType = xpp.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				String tagName = xpp.getName();
				if (eventType == XmlPullParser.START_TAG) {
					if ("workout".equals(tagName)) {
						currentId = xpp.getAttributeValue(null, "name");
						currentEntry = new ArrayList<>();
					} else if ("calories".equals(tagName)) {
						if (currentEntry == null) return false;
						CalorieEntry entry = new CalorieEntry();
						// Missing or unparsable attributes become 0, so a row without a value
						// attribute uses the formula branch.
						entry.caloriesPerHour = parseValue(xpp.getAttributeValue(null, "value"));
						entry.mass = parseValue(xpp.getAttributeValue(null, "k_mass"));
						entry.height = parseValue(xpp.getAttributeValue(null, "k_height"));
						entry.efficiency = parseValue(xpp.getAttributeValue(null, "efficiency"));
						currentEntry.add(entry);
					}
				} else if (eventType == XmlPullParser.END_TAG) {
					if ("workout".equals(tagName)) {
						if (currentId == null || currentEntry==null) return false;
						calorieTable.put(currentId, currentEntry);
						currentId = null;
						currentEntry = null;
					}
				}
				eventType = xpp.next();
			}
		} catch (Exception e) {
			calorieTable = null;
			e.printStackTrace();
			return false;
		}
		return true;
	}
	
	private static float parseValue(String text) {
		if(TextUtils.isEmpty(text)) {
			return 0;
		}
		else {
			try {
				return Float.parseFloat(text);
			} catch (Exception e) {
				e.printStackTrace();
				return 0;
			}
		}
	}
}
