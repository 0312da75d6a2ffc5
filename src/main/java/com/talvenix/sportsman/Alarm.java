/*
 * Schedules weekly workout and superset reminders with AlarmManager and turns each delivered alarm
 * into a notification. scheduleAllAlarms walks every exercise and superset, and scheduleAlarmsFor
 * picks the enabled weekdays. scheduleAlarm then registers one alarm per item and weekday, whose
 * intent carries the id as its action and the kind as its MIME type. When an alarm fires,
 * onReceive holds a wake lock and passes both values back to showWorkoutNotification, which builds
 * and posts the notification. The id's hashCode keys both the notification and its tap intent, so
 * cancelNotification can remove it.
 */
package com.talvenix.sportsman;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationCompat.BigTextStyle;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import com.talvenix.sportsman.activities.MainActivity;
import com.talvenix.sportsman.helpers.ExerciseRepository;
import com.talvenix.sportsman.helpers.PhraseProvider;
import com.talvenix.sportsman.helpers.PhraseProvider.Phrase;
import com.talvenix.sportsman.support.Navigator;
import com.talvenix.sportsprofile.utils.IconCache;
import com.talvenix.sportsprofile.utils.ThemeColors;
import unnamed.ExerciseUtils;
import unnamed.StatisticsStore;
import unnamed.SupersetFragment;
import unnamed.WorkoutListFragment2;

public class Alarm extends BroadcastReceiver {

	public static final int requestCodeNone = 0;

	/**
	 * Type "superset" picks the superset screen, icon and title, and any other type is treated as
	 * a workout. On Android 13 and later nothing is posted without notification permission.
	 */
	public static void showWorkoutNotification(Context context, String id, String type) {
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
			if (ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED)
				return;
		}

		// Creating the channel on every call does no harm once it exists. The channel id without
		// the ".1" suffix is deleted so only this one remains.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
			NotificationChannel nc = new NotificationChannel("com.talvenix.running.workout.1", context.getString(R.string.title_workout), android.app.NotificationManager.IMPORTANCE_DEFAULT);
			nc.setShowBadge(false);

			android.app.NotificationManager nm = (android.app.NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			if (nm != null) {
				nm.createNotificationChannel(nc);
				nm.deleteNotificationChannel("com.talvenix.running.workout");
			}
		}

		StatisticsStore.setActive(id, true);

		Intent resultIntent = null;
		Bitmap largeIcon = null;
		Bundle args = new Bundle();
		args.putString("id", id);
		args.putBoolean("skip_stack", true);
		args.putBoolean("close_on_finish", true);
		int smallIcon = 0;
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "com.talvenix.running.workout.1");
		if ("superset".equals(type)) {
			resultIntent = Navigator.buildFragmentIntent(context, MainActivity.class, SupersetFragment.class, args, true);
			largeIcon = getTintedBitmap(R.drawable.circuit_workout, ThemeColors.getThemeColor(R.attr.colorPrimary));
			largeIcon = Bitmap.createScaledBitmap(largeIcon, Program.dpToPx(64), Program.dpToPx(64), true);
			builder.setLargeIcon(largeIcon);
			Superset spst = ExerciseRepository.getSuperset(id);
			if (null != spst) {
				builder.setContentTitle(spst.getTitle());
			}
			smallIcon = R.drawable.circuit_workout_white;
			builder.setSmallIcon(smallIcon);
		} else {
			// A negative current day opens the workout list instead of the exercise's own screen.
			int day = StatisticsStore.getCurrentDay(id);
			Class<? extends Fragment> fragmentClass = (day < 0) ? WorkoutListFragment2.class : ExerciseUtils.getFragmentClass(id);
			resultIntent = Navigator.buildFragmentIntent(context, MainActivity.class, fragmentClass, args, true);
			largeIcon = getTintedBitmap(ExerciseUtils.getIconRes(id), ThemeColors.getThemeColor(R.attr.colorPrimary));
			largeIcon = Bitmap.createScaledBitmap(largeIcon, Program.dpToPx(64), Program.dpToPx(64), true);
			builder.setLargeIcon(largeIcon);
			builder.setContentTitle(ExerciseUtils.getTitle(id));
			// The small icon is found by name at run time: for a resolved name n it looks up the
			// drawable n_white in this package. getIdentifier returns 0 when no such drawable
			// exists.
			String idName = ExerciseUtils.resolveName(id) + "_white";
			smallIcon = Program.appContext.getResources().getIdentifier(idName, "drawable", Program.appContext.getPackageName());
			builder.setSmallIcon(smallIcon);
		}

		String time = context.getString(R.string.workout_time);
		builder.setContentText(time);
		builder.setTicker(time);
		builder.setWhen(System.currentTimeMillis());

		Phrase phrase = PhraseProvider.nextPhrase();
		if (null != phrase) {
			BigTextStyle bts = new BigTextStyle();
			bts.bigText(phrase.getFullText());
			bts.setBigContentTitle(time);
			bts.setSummaryText(null);
			builder.setStyle(bts);
		}

		// The flags are OR'ed together. For example, melody on with the default ringtone,
		// vibration on and lights off gives DEFAULT_SOUND | DEFAULT_VIBRATE = 1 | 2 = 3. A custom
		// ringtone is set as a URI instead of a flag. On Android 8 and later the channel's
		// settings apply in place of these defaults and the priority below.
		int defaults = 0;
		if (AppSettings.isNotifyMelody()) {
			if (AppSettings.isDefaultRingtone()) {
				defaults |= Notification.DEFAULT_SOUND;
			} else {
				Uri ringtoneUri = AppSettings.getNotificationSound();
				builder.setSound(ringtoneUri);
			}
		}
		if (AppSettings.isNotifyVibration()) {
			defaults |= Notification.DEFAULT_VIBRATE;
		}
		if (AppSettings.isNotifyLights()) {
			defaults |= Notification.DEFAULT_LIGHTS;
		}
		builder.setDefaults(defaults);

		builder.setPriority(Notification.PRIORITY_HIGH);
		// The request code is the id's hash, so each item gets its own tap intent.
		// FLAG_UPDATE_CURRENT refreshes its extras when the same item is notified again, and the
		// same hash as notification id replaces an earlier notification for the item.
		builder.setContentIntent(PendingIntent.getActivity(context, id.hashCode(), resultIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));

		NotificationManagerCompat notificationHelper = NotificationManagerCompat.from(context);
		notificationHelper.notify(id.hashCode(), builder.build());
	}

	/**
	 * day is a Calendar.DAY_OF_WEEK value (1 = Sunday to 7 = Saturday) and also the PendingIntent
	 * request code. With id as action and type as MIME type, each item and weekday gets its own
	 * slot, so rescheduling one weekday leaves the others alone. Each alarm fires once.
	 */
	public static void scheduleAlarm(Context context, String type, String id, int day, int hour, int min) {
		Intent intent = new Intent(context, Alarm.class);
		intent.setAction(id);
		intent.setType(type);
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, day, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

		// дата и время для старта уведомления
		Calendar date = Calendar.getInstance();
		// Setting the fields moves the date within the current week, and a time already passed is
		// pushed one week ahead. Example: on Wednesday at 10:00, day 2 (Monday) at 09:00 is in the
		// past, so 7 days are added and the alarm fires next Monday at 09:00.
		date.set(Calendar.DAY_OF_WEEK, day);
		date.set(Calendar.HOUR_OF_DAY, hour);
		date.set(Calendar.MINUTE, min);
		date.set(Calendar.SECOND, 0);
		date.set(Calendar.MILLISECOND, 0);
		long startAt = date.getTimeInMillis();
		if (startAt < System.currentTimeMillis()) {
			startAt += AlarmManager.INTERVAL_DAY * 7;
		}

		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// Any alarm already in this slot is dropped first, so only the new time stays registered.
		am.cancel(pendingIntent);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !am.canScheduleExactAlarms()){
			// exact alarms are not allowed: deliver within a 10 minute window
			am.setWindow(AlarmManager.RTC_WAKEUP, startAt, 10 * 60 * 1000L, pendingIntent);
		} else {
			am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, startAt, pendingIntent);
		}
	}

	public static void scheduleAllAlarms() {
		ArrayList<String> ids = ExerciseUtils.getExerciseNames();
		for (String id : ids) {
			scheduleAlarmsFor("workout", id);
		}
		List<Superset> all = ExerciseRepository.getSupersets();
		for (Superset spst : all) {
			scheduleAlarmsFor("superset", spst.getId());
		}
	}

	public static void scheduleAlarmsFor(String type, String id) {
		// Day indexes 0 to 6 become Calendar weekdays 1 to 7, so index 0 is Sunday. time[0] is the
		// hour and time[1] the minute. Disabled days are skipped, not cancelled.
		for (int day = 0; day < 7; day++) {
			if (StatisticsStore.isNotificationEnabled(day, id)) {
				int[] time = StatisticsStore.getNotificationTime(day, id);
				scheduleAlarm(Program.appContext, type, id, day + 1, time[0], time[1]);
			}
		}
	}

	/**
	 * Must get the same type, id and day as the scheduling call; otherwise the PendingIntent does
	 * not match and nothing is cancelled.
	 */
	public static void cancelAlarm(Context context, String type, String id, int day) {
		// the same slot scheduleAlarm uses
		Intent intent = new Intent(context, Alarm.class);
		intent.setAction(id);
		intent.setType(type);
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, day, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		am.cancel(pendingIntent);
	}

	public static void cancelNotification(Context context, String id) {
		NotificationManagerCompat.from(context).cancel(id.hashCode());
	}

	private static Bitmap getTintedBitmap(int res, int color) {
		Drawable drawable = IconCache.getTintedDrawable(res, color);
		Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
		drawable.draw(new Canvas(bitmap));
		return bitmap;
	}

	/**
	 * Runs on the main thread. The partial wake lock keeps the CPU awake while the notification is
	 * built, with a 60 second timeout as a backstop, and finally releases it even if posting
	 * throws. Without a PowerManager no notification is shown.
	 */
	@Override
	public final void onReceive(Context context, Intent intent) {
		Log.d("Alarm", "onReceive");
		PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		if (powerManager == null) {
			return;
		}
		PowerManager.WakeLock wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "examplesoft:sportsman");
		try {
			wakeLock.acquire(60 * 1000L);
			showWorkoutNotification(context, intent.getAction(), intent.getType());
		} finally {
			wakeLock.release();
		}
	}
}
