/*
 * Lazily parses bundled XML resources into static caches of built-in exercises and supersets, then
 * combines them with records from AppSettings. getExercise falls back from the cache to a stored
 * exercise to a generated placeholder, and caches whichever it finds. loadSupersets resolves each
 * listed exercise through getExercise, so parsing supersets also loads the exercise cache. A parse
 * failure resets its cache to null, so the next call parses again.
 */
package com.talvenix.sportsman.helpers;

import android.text.TextUtils;

import com.talvenix.sportsman.AppSettings;
import com.talvenix.sportsman.Program;
import com.talvenix.sportsman.R;
import com.talvenix.sportsman.Superset;
import com.talvenix.sportsman.WorkoutItem;
import com.talvenix.sportsprofile.utils.ListMerger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class ExerciseRepository {
	/**
	 * Parsed built-in supersets; null until first use and again after a failed parse.
	 */
	private static List<Superset> supersets;
	/**
	 * Maps exercise id to item; holds the parsed XML entries plus any ids that getExercise
	 * resolved later.
	 */
	public static HashMap<String, WorkoutItem> exerciseCache;

	/**
	 * Lookup order is cache, then AppSettings, then a new item whose id and baseId are the
	 * requested id and whose title comes from ExerciseUtils. The result is cached under id, so a
	 * stored record saved later for that id is not picked up.
	 */
	public static WorkoutItem getExercise(String id) {
		if(exerciseCache == null)
			loadExercises();
		
		WorkoutItem exercise = exerciseCache.get(id);
		if(exercise == null) {
			exercise = AppSettings.findStoredExercise(id);
			if(exercise == null) {
				exercise = new WorkoutItem();
				exercise.id = id;
				exercise.baseId = id;
				exercise.title = ExerciseUtils.getExerciseTitle(id);
			}
			exerciseCache.put(id, exercise);
		}
		
		// Callers get a new WorkoutItem built from the cached one, not the cached instance.
		return new WorkoutItem(exercise);
	}
	
	/**
	 * Built-in ids are searched first, and a stored AppSettings record with that id is returned
	 * with the built-in title. Ids outside the built-in list go to AppSettings alone and may yield
	 * null.
	 */
	public static Superset getSuperset(String id) {
		if(supersets == null)
			loadSupersets();
		
		for(Superset item : supersets) {
			if(item.getId().equals(id)) {
				Superset stored = AppSettings.findSuperset(id);
				if(stored != null) {
					stored.setTitle(item.getTitle());
					return stored;
				}
				return item;
			}
		}

		return AppSettings.findSuperset(id);
	}
	
	/**
	 * Superset ids carry the "s#" prefix.
	 */
	public static boolean isSupersetId(String id) {
		return id.startsWith("s#");
	}
	
	/**
	 * A superset start tag opens an item whose pause, rest and rounds default to 10, 120 and 3.
	 * Title and exercise tags fill the open item, and the superset end tag appends it.
	 */
	private static void loadSupersets() {
		try {
			XmlPullParser xpp = Program.appContext.getResources().getXml(R.xml.supersets);
			supersets = new ArrayList<>();

			Superset item = null;
			String lang = Program.getLanguage();

			int eventType = xpp.getEventType();
			while(eventType != XmlPullParser.END_DOCUMENT) {
				String tagname = xpp.getName();
				if(eventType == XmlPullParser.START_TAG) {
					if("superset".equals(tagname)) {
						item = new Superset();
						item.setId(xpp.getAttributeValue(null, "id"));
						item.setPause(parseIntOrDefault(xpp.getAttributeValue(null, "pause"), 10));
						item.setRest(parseIntOrDefault(xpp.getAttributeValue(null, "rest"), 120));
						item.setRounds(parseIntOrDefault(xpp.getAttributeValue(null, "rounds"), 3));
					} else if("title".equals(tagname)) {
						if(item == null)
							continue;
						item.setTitle(getLocalizedAttribute(xpp, lang));
					} else if("exercise".equals(tagname)) {
						if(item == null)
							continue;

						// Exercises resolve through getExercise, which loads the exercise cache. A
						// reps value that is not an integer makes parseInt throw and fails the
						// whole parse.
						WorkoutItem exerciseItem = getExercise(xpp.getAttributeValue(null, "id"));
						exerciseItem.target = Integer.parseInt(xpp.getAttributeValue(null, "reps"));
						item.addExercise(exerciseItem);
					}
				} else if(eventType == XmlPullParser.END_TAG) {
					if("superset".equals(tagname)) {
						if(item == null)
							continue;
						supersets.add(item);
						item = null;
					}
				}
				eventType = xpp.next();
			}
		}
		catch(Exception e) {
			// Drops the partial list so the next call retries the parse.
			supersets = null;
			e.printStackTrace();
		}
	}
	
	/**
	 * Exercise tags give the id and the base id, nested title tags give the localized title, and
	 * closing exercise tags store the item by id. Calling this again replaces the cache and drops
	 * entries that getExercise added.
	 */
	public static void loadExercises() {
		try {
			XmlPullParser xpp = Program.appContext.getResources().getXml(R.xml.exercises);
			exerciseCache = new HashMap<>();

			WorkoutItem item = null;
			String lang = Program.getLanguage();

			int eventType = xpp.getEventType();
			while(eventType != XmlPullParser.END_DOCUMENT) {
				String tagname = xpp.getName();
				if(eventType == XmlPullParser.START_TAG) {
					if("exercise".equals(tagname)) {
						item = new WorkoutItem();
						item.id = xpp.getAttributeValue(null, "id");
						item.baseId = xpp.getAttributeValue(null, "base");
					} else if("title".equals(tagname)) {
						if(item == null)
							continue;
						item.title = getLocalizedAttribute(xpp, lang);
					}
				} else if(eventType == XmlPullParser.END_TAG) {
					if("exercise".equals(tagname)) {
						if(item == null)
							continue;
						exerciseCache.put(item.id, item);
						item = null;
					}
				}
				eventType = xpp.next();
			}
		}
		catch(Exception e) {
			exerciseCache = null;
			e.printStackTrace();
		}
	}
	
	/**
	 * Output follows the fixed getGoogleFitExercises order. Each built-in item is followed by
	 * predefined or custom items whose baseId is that id but whose own id differs. For example,
	 * custom "e#1" based on "squats" comes right after "squats". Items based on any other id are
	 * left out.
	 */
	public static List<WorkoutItem> getExercises() {
		if(exerciseCache == null)
			loadExercises();

		List<WorkoutItem> predefExercises = new ArrayList<>(exerciseCache.values());
		List<WorkoutItem> customExercises = AppSettings.getExercises(false);
		predefExercises.addAll(customExercises);
		
		List<String> googleFitExercises = ExerciseUtils.getGoogleFitExercises();
		List<WorkoutItem> result = new ArrayList<>();

		for(String id : googleFitExercises) {
			WorkoutItem exercise = getExercise(id);
			result.add(exercise);
			
			for(WorkoutItem customExercise : predefExercises) {
				if(exercise.id.equals(customExercise.baseId) && !exercise.id.equals(customExercise.id)) {
					result.add(customExercise);
				}
			}
		}
		
		return result;
	}
	
	/**
	 * Built-in supersets come first. A custom superset is appended only when no entry already has
	 * its id, so the built-in entry wins on a clash.
	 */
	public static List<Superset> getSupersets() {
		if(supersets == null)
			loadSupersets();

		List<Superset> result = new ArrayList<>(supersets);
		List<Superset> customSupersets = AppSettings.getSupersets(false);
		for(Superset customSuperset : customSupersets) {
			boolean inList = false;
			for(Superset s : result) {
				if(customSuperset.getId().equals(s.getId())) {
					inList = true;
					break;
				}
			}
			if(!inList) {
				result.add(customSuperset);
			}
		}
		return result;
	}

	/**
	 * Null, empty and unparsable text all give def; for example "abc" with def 10 gives 10.
	 */
	private static Integer parseIntOrDefault(String value, int def) {
		if(TextUtils.isEmpty(value))
			return def;
		try {
			return Integer.parseInt(value);
		}
		catch(Exception e) {
			return def;
		}
	}

	/**
	 * When the language attribute is missing or empty, "uk" falls back to "ru" and every other
	 * language falls back to "en". The result can still be null.
	 */
	private static String getLocalizedAttribute(XmlPullParser xpp, String lang){
		String title = xpp.getAttributeValue(null, lang);
		if(TextUtils.isEmpty(title)) {
			if("uk".equals(lang))
				title = xpp.getAttributeValue(null, "ru");
			else
				title = xpp.getAttributeValue(null, "en");
		}
		return title;
	}
	
	/**
	 * SupersetsMerger sorts both lists before calling this.
	 */
	public static List<ListMerger.Change<Superset>> mergeSupersets(List<Superset> left, List<Superset> right) {
		return ListMerger.diff(left, right, new SupersetComparator());
	}
}
