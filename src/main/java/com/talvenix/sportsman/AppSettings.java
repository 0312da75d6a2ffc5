/*
 * Stores the app's exercise list, supersets, per-exercise workout statistics and notification and
 * music options as key/value preferences, mostly through the inherited Settings2 helpers. The
 * exercise and superset lists are each kept as one JSON array string, so every mutator loads the
 * whole list with removed entries included, changes it and writes the whole array back. Deletions
 * set a removed flag rather than dropping entries. Statistics are stored per exercise id under a
 * prefixed key and go through WorkoutFormat. importPreferences and exportPreferences move a whole
 * SharedPreferences file to and from one JSON object, merging statistics keys instead of
 * overwriting them.
 */
package com.talvenix.sportsman;

import android.app.Notification;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import androidx.core.app.NotificationCompat;
import android.text.TextUtils;

import app.core.Settings2;

import com.talvenix.sportsman.billing.InAppBilling;
import com.talvenix.sportsman.helpers.ExerciseRepository;
import com.talvenix.sportsman.helpers.ExerciseUtils;
import com.talvenix.sportsman.helpers.WorkoutFormat;
import com.talvenix.sportsprofile.utils.ListMerger;
import com.talvenix.sportsprofile.utils.ListUtils;
import com.talvenix.sportsprofile.utils.PrefsSync;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppSettings extends Settings2 {

	public static final String PREF_PHRASE_NEXT = "next_phrase";

	private static final String PREF_SETS = "pref_exercises";
	private static final String PREF_STATISTICS = "pref_statistics_";
	private static final String PREF_REST_MUSIC = "pref_rest_music_enable";
	private static final String PREF_WORKOUT_MUSIC = "pref_workout_music_enable";
	private static final String PREF_REMEMBER_REST_TIME = "pref_remember_rest_time_";
	private static final String PREF_ACTIVATED = "pref_activated_";
	private static final String PREF_SHOW = "pref_show_";
	private static final String PREF_CURRENT_DAY = "pref_current_day_";
	private static final String PREF_ORMM_LIKED = "pref_liked";
	public static final String PREF_TIMESTAMP = "pref_key_timestamp";
	private static final String PREF_NOTIFICATION_TIME = "pref_notification_time_";
	private static final String PREF_NOTIFICATION_ENABLED = "pref_notification_enabled_";
	private static final String PREF_SUPERSET = "pref_supersets";

	public static boolean isActive(String id) {
		return getPreferences().getBoolean("active_" + id, false);
	}

	public static void setActive(String id, boolean active) {
		getPreferences().edit().putBoolean("active_" + id, active).apply();
	}

	public static int getTab() {
		return getPreferences().getInt("tab", 0);
	}

	public static void setTab(int tabIndex) {
		getPreferences().edit().putInt("tab", tabIndex).apply();
	}

	public static boolean isRestMusicEnabled() {
		return getBoolean(PREF_REST_MUSIC, false);
	}

	public static String getRestMusicFile() {
		return getPreferences().getString("pref_rest_music_file", null);
	}

	public static void setRestMusicFile(String filePath) {
		getPreferences().edit().putString("pref_rest_music_file", filePath).apply();
	}

	public static boolean isWorkoutMusicEnabled() {
		return getBoolean(PREF_WORKOUT_MUSIC, false);
	}

	public static String getWorkoutMusicFile() {
		return getPreferences().getString("pref_workout_music_file", null);
	}

	public static void setWorkoutMusicFile(String filePath) {
		getPreferences().edit().putString("pref_workout_music_file", filePath).apply();
	}

	/**
	 * The active flags, tab index and music-file paths use this private file named "NO_SYNC"
	 * rather than the inherited getString/putString helpers.
	 */
	public static SharedPreferences getPreferences() {
		return Program.getAppContext().getSharedPreferences("NO_SYNC", Context.MODE_PRIVATE);
	}

	/**
	 * Parses an "H:M" string into {hour, minute}, so "7:30" gives {7, 30}. An empty value, or one
	 * that does not split into exactly two parts, gives the default {12, 0}. A part that is not an
	 * integer makes Integer.parseInt throw NumberFormatException, which is not caught here.
	 */
	public static int[] getNotificationTime(String programId, int dayOfWeek) {
		int[] time = {12, 0};
		String value = getString(PREF_NOTIFICATION_TIME + programId + dayOfWeek);
		if (TextUtils.isEmpty(value))
			return time;
		String[] s = value.split(":");
		if (s.length != 2)
			return time;
		time[0] = Integer.parseInt(s[0]);
		time[1] = Integer.parseInt(s[1]);
		return time;
	}

	/**
	 * The key joins the prefix, program id and day number with no separator. The time is written
	 * without zero padding, so 7:05 is stored as "7:5", which getNotificationTime parses back to
	 * {7, 5}.
	 */
	public static void setNotificationTime(String programId, int dayOfWeek, int h, int m) {
		putString(PREF_NOTIFICATION_TIME + programId + dayOfWeek, Integer.toString(h) + ":" + Integer.toString(m));
	}

	public static boolean isNotificationEnabled(String programId, int dayOfWeek) {
		return getBoolean(PREF_NOTIFICATION_ENABLED + programId + dayOfWeek, false);
	}

	public static void setNotificationEnabled(String programId, int dayOfWeek, boolean enabled) {
		putBoolean(PREF_NOTIFICATION_ENABLED + programId + dayOfWeek, enabled);
	}

	public static boolean isNotifyLights() {
		return getBoolean("pref_notify_lights", true);
	}

	public static boolean isNotifyMelody() {
		return getBoolean("pref_notify_melody", true);
	}

	public static boolean isNotifyVibration() {
		return getBoolean("pref_notify_vibration", true);
	}

	public static boolean isRememberRestTime() {
		return getBoolean("pref_remember_rest_time", false);
	}

	public static int getRememberRestTime(String id, int def) {
		return getInt(PREF_REMEMBER_REST_TIME + id, def);
	}

	public static void setRememberRestTime(String id, int restTime) {
		putInt(PREF_REMEMBER_REST_TIME + id, restTime);
	}

	public static Uri getNotificationSound() {
		if (isDefaultRingtone())
			return Uri.parse("content://settings/system/notification_sound");
		else {
			SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(Program.getAppContext());
			return Uri.parse(sp.getString("pref_ringtone", "content://settings/system/notification_sound"));
		}
	}

	public static boolean isDefaultRingtone() {
		return getBoolean("pref_ringtone_default", true);
	}

	public static int getNextPhrase() {
		return getInt(PREF_PHRASE_NEXT, 0);
	}

	public static void setNextPhrase(int phrase) {
		putInt(PREF_PHRASE_NEXT, phrase);
	}

	public static boolean isLiked() {
		return getBoolean(PREF_ORMM_LIKED, false);
	}

	public static void setLiked(boolean setLiked) {
		putBoolean(PREF_ORMM_LIKED, setLiked);
	}

	/**
	 * Replaces only the first entry whose id matches; when none matches, the list is written back
	 * unchanged.
	 */
	public static void updateExercise(WorkoutItem exercise) {
		List<WorkoutItem> list = getExercises(true);
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).id.equals(exercise.id)) {
				list.set(i, exercise);
				break;
			}
		}
		saveExercises(list);
	}

	/**
	 * Soft delete: every entry with this id is flagged removed and stays in the stored array.
	 * Custom exercises also lose their statistics, activation, rest-time and visibility keys, and
	 * these are removed from the default shared preferences file.
	 */
	public static void removeExercise(String id) {
		List<WorkoutItem> list = getExercises(true);
		for (WorkoutItem ex : list) {
			if (TextUtils.equals(id, ex.id))
				ex.removed = true;
		}
		saveExercises(list);

		if (ExerciseUtils.isCustomExercise(id)) {
			SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(Program.getAppContext());
			SharedPreferences.Editor editor = sp.edit();
			editor.remove(PREF_STATISTICS + id);
			editor.remove(PREF_ACTIVATED + id);
			editor.remove(PREF_REMEMBER_REST_TIME + id);
			editor.remove(PREF_SHOW + id);
			editor.apply();
		}
	}

	/**
	 * Unlike removeExercise, only the first matching superset is flagged. The per-id keys are
	 * cleared only when ExerciseRepository reports the id as a superset id.
	 */
	public static void removeSuperset(String id) {
		List<Superset> list = getSupersets(true);
		for (Superset set : list) {
			if (TextUtils.equals(id, set.getId())) {
				set.removed = true;
				break;
			}
		}
		saveSupersets(list);

		if (ExerciseRepository.isSupersetId(id)) {
			SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(Program.getAppContext());
			SharedPreferences.Editor editor = sp.edit();
			editor.remove(PREF_STATISTICS + id);
			editor.remove(PREF_ACTIVATED + id);
			editor.remove(PREF_REMEMBER_REST_TIME + id);
			editor.remove(PREF_SHOW + id);
			editor.apply();
		}
	}

	/**
	 * Removed entries are searched too, so check the removed flag on the result.
	 */
	public static WorkoutItem findExercise(String id) {
		List<WorkoutItem> list = getExercises(true);
		for (WorkoutItem ex : list) {
			if (TextUtils.equals(id, ex.id))
				return ex;
		}
		return null;
	}

	/**
	 * Reads the stored array directly and stops at the first match. A malformed array or entry
	 * ends the search and returns null.
	 */
	public static WorkoutItem findStoredExercise(String id) {
		try {
			String data = getString(PREF_SETS);
			if (TextUtils.isEmpty(data))
				return null;

			JSONArray array = new JSONArray(data);
			for (int i = 0; i < array.length(); i++) {
				JSONObject obj = array.getJSONObject(i);
				WorkoutItem exercise = WorkoutItem.fromJson(obj);
				if (TextUtils.equals(id, exercise.id))
					return exercise;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return null;
	}

	/**
	 * Removed supersets are skipped, so a soft-deleted id returns null.
	 */
	public static Superset findSuperset(String id) {
		for (Superset set : getSupersets(false)) {
			if (TextUtils.equals(id, set.getId()))
				return set;
		}
		return null;
	}

	/**
	 * Appends without checking for an existing id; with a duplicate, findExercise and
	 * updateExercise act on the earlier entry.
	 */
	public static void addExercise(WorkoutItem exercise) {
		List<WorkoutItem> list = getExercises(true);
		list.add(exercise);
		saveExercises(list);
	}

	/**
	 * Passing true includes entries flagged removed. A caller that saves the list afterwards must
	 * pass true, or the removed entries vanish from storage. A parse failure is caught and the
	 * entries read before it are returned, so bad data gives a shorter list instead of an
	 * exception.
	 */
	public static List<WorkoutItem> getExercises(boolean removed) {
		List<WorkoutItem> list = new ArrayList<>();

		try {
			String data = getString(PREF_SETS);
			if (TextUtils.isEmpty(data))
				return list;

			JSONArray array = new JSONArray(data);
			for (int i = 0; i < array.length(); i++) {
				JSONObject obj = array.getJSONObject(i);
				WorkoutItem exercise = WorkoutItem.fromJson(obj);
				if (!exercise.removed || removed)
					list.add(exercise);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return list;
	}

	public static void saveExercises(List<WorkoutItem> list) {
		try {
			JSONArray array = new JSONArray();
			for (WorkoutItem exercise : list) {
				array.put(exercise.toJson());
			}
			putString(PREF_SETS, array.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Flags each stored record whose date equals the date of any record in the given list;
	 * matching is by date alone.
	 */
	public static void markRemoved(String id, List<WorkoutRecord> list) {
		List<WorkoutRecord> stats = getStatistics(id, true);
		for (WorkoutRecord rec : stats) {
			for (WorkoutRecord rem : list) {
				if (rec.date == rem.date)
					rec.removed = true;
			}
		}
		putString(PREF_STATISTICS + id, WorkoutFormat.serializeWorkouts(stats));
	}

	/**
	 * Returns the count after the append, removed records included: with three stored, adding one
	 * returns 4. The new record goes after the sorted list and is put in date order on the next
	 * read.
	 */
	public static int addStatistic(String id, WorkoutRecord rec) {
		List<WorkoutRecord> list = getStatistics(id, true);
		list.add(rec);
		putString(PREF_STATISTICS + id, WorkoutFormat.serializeWorkouts(list));
		return list.size();
	}

	/**
	 * Replaces the first record with the same date. With no match, the sorted, de-duplicated list
	 * is still written back.
	 */
	public static void updateStatistic(String id, WorkoutRecord rec) {
		List<WorkoutRecord> list = getStatistics(id, true);
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).date == rec.date) {
				list.set(i, rec);
				break;
			}
		}
		putString(PREF_STATISTICS + id, WorkoutFormat.serializeWorkouts(list));
	}

	/**
	 * Sorting by date ascending through WorkoutRecord.compareTo puts records with equal dates next
	 * to each other before the ListUtils pass. With removed false, flagged records are filtered
	 * out into a new list.
	 */
	public static List<WorkoutRecord> getStatistics(String id, boolean removed) {
		List<WorkoutRecord> list = WorkoutFormat.parseWorkouts(getString(PREF_STATISTICS + id));
		Collections.sort(list);
		list = ListUtils.removeConsecutiveDuplicates(list);
		if (removed)
			return list;
		List<WorkoutRecord> result = new ArrayList<>();
		for (WorkoutRecord rec : list) {
			if (rec.removed)
				continue;
			result.add(rec);
		}
		return result;
	}

	public static void setActivated(String id, boolean isActivated) {
		putBoolean(PREF_ACTIVATED + id, isActivated);
	}

	public static boolean isShown(String id) {
		return getBoolean(PREF_SHOW + id, true);
	}

	/**
	 * Pro access makes every day available. Otherwise an unset activation flag also counts as
	 * available, and only an explicit false blocks the day.
	 */
	public static boolean isDayAvailable(String id) {
		return InAppBilling.hasProAccess(Program.getAppContext()) || getBoolean(PREF_ACTIVATED + id, true);
	}

	public static void setCurrentDay(String programId, int dayOfProgram) {
		PrefsSync.putPref("curDay_" + programId, dayOfProgram);
	}

	public static int getCurrentDay(String programId) {
		String key1 = PREF_CURRENT_DAY + programId;
		String key2 = "curDay_" + programId;
		// move the value from the old key to the synced one
		if (contains(key1)) {
			PrefsSync.putPref(key2, getInt(key1, 0));
			removeKey(key1);
		}
		// -1 when no day is chosen yet, so the overview asks for the level test first.
		return PrefsSync.getInt(key2, -1);
	}

	public static String exportPreferences(SharedPreferences sp) {
		Map<String, ?> map = sp.getAll();
		return new JSONObject(map).toString();
	}

	/**
	 * Only keys present in the JSON are written; other keys in the file stay as they are. Numbers
	 * with a fraction are narrowed to float, and values of other types, such as JSON null, are
	 * skipped. An exception before apply discards every pending edit.
	 */
	public static void importPreferences(SharedPreferences sp, String json, boolean needToSync) {
		try {
			JSONObject obj = new JSONObject(json);
			Iterator<String> it = obj.keys();
			SharedPreferences.Editor editor = sp.edit();
			while (it.hasNext()) {
				String key = it.next();
				Object value = obj.opt(key);
				if (value instanceof String) {
					if (key.contains("statistics"))
						mergeStatistics(editor, key, (String) value);
					else
						editor.putString(key, (String) value);
				} else if (value instanceof Boolean)
					editor.putBoolean(key, (Boolean) value);
				else if (value instanceof Double)
					editor.putFloat(key, (float) (double) (Double) value);
				else if (value instanceof Integer)
					editor.putInt(key, (Integer) value);
				else if (value instanceof Long)
					editor.putLong(key, (Long) value);
			}
			// Without sync, the current time overrides any imported timestamp; with sync, an
			// imported timestamp is kept.
			if (!needToSync) {
				editor.putLong(PREF_TIMESTAMP, System.currentTimeMillis());
			}
			editor.apply();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * The stored records go first and the incoming ones second to WorkoutFormat.mergeWorkouts. The
	 * merged items are written only when rightChanged is set; otherwise the key keeps its stored
	 * value and the incoming string is dropped.
	 */
	private static void mergeStatistics(SharedPreferences.Editor editor, String prefKey, String jsonIn) {
		String jsonOut = Settings2.getString(prefKey);

		List<WorkoutRecord> listIn = WorkoutFormat.parseWorkouts(jsonIn);
		List<WorkoutRecord> listOut = WorkoutFormat.parseWorkouts(jsonOut);
		ListMerger.MergeResult result = WorkoutFormat.mergeWorkouts(listOut, listIn);

		if (result.rightChanged) {
			String json = WorkoutFormat.serializeWorkouts(result.items);
			editor.putString(prefKey, json);
		}
	}

	/**
	 * A custom ringtone is set as an explicit sound URI instead of adding DEFAULT_SOUND. For
	 * example, melody with the default ringtone plus vibration, with lights off, gives
	 * DEFAULT_SOUND | DEFAULT_VIBRATE.
	 */
	public static void setNotificationFlags(NotificationCompat.Builder builder) {
		int def = 0;
		if (AppSettings.isNotifyMelody()) {
			if (AppSettings.isDefaultRingtone())
				def |= Notification.DEFAULT_SOUND;
			else
				builder.setSound(AppSettings.getNotificationSound());
		}
		if (AppSettings.isNotifyVibration())
			def |= Notification.DEFAULT_VIBRATE;
		if (AppSettings.isNotifyLights())
			def |= Notification.DEFAULT_LIGHTS;
		builder.setDefaults(def);
	}

	/**
	 * Passing true includes removed supersets, and a caller that saves afterwards needs true. A
	 * parse error returns the supersets read so far.
	 */
	public static List<Superset> getSupersets(boolean removed) {
		List<Superset> list = new ArrayList<>();

		try {
			String data = getString(PREF_SUPERSET);
			if (TextUtils.isEmpty(data))
				return list;

			JSONArray array = new JSONArray(data);
			for (int i = 0; i < array.length(); i++) {
				// An entry that is not an object is skipped, so the entries after it still load.
				JSONObject obj = array.optJSONObject(i);
				if (obj == null)
					continue;
				Superset set = Superset.fromJson(obj);
				if (!set.removed || removed)
					list.add(set);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return list;
	}

	/**
	 * A null superset, or one without an id, is ignored. An existing id is replaced at its
	 * position, and a new id is appended.
	 */
	public static void saveSuperset(Superset v) {
		if ((v != null) && (!TextUtils.isEmpty(v.getId()))) {
			List<Superset> list = getSupersets(true);
			for (int i = 0; i < list.size(); i++) {
				if (TextUtils.equals(list.get(i).getId(), v.getId())) {
					list.set(i, v);
					saveSupersets(list);
					return;
				}
			}
			list.add(v);
			saveSupersets(list);
		}
	}

	public static void saveSupersets(List<Superset> list) {
		try {
			JSONArray array = new JSONArray();
			for (Superset ds : list) {
				array.put(ds.toJson());
			}
			putString(PREF_SUPERSET, array.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
