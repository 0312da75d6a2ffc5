/*
 * Sets up process-wide state when the application starts: it publishes the application context in
 * a static field, applies a saved or system locale, initialises settings and the Parse client, and
 * tracks the activity in front. attachBaseContext runs first and may wrap the base context with a
 * saved locale. onCreate then fills appContext, which getLanguage, dpToPx, shareApp and the
 * broadcast helper read; it is null before that. The current activity is held by a WeakReference
 * so that a finished activity can still be collected.
 */
package com.talvenix.sportsman;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.LocaleList;
import android.text.TextUtils;
import android.util.Log;

import com.parse.Parse;
import com.parse.ParseACL;
import com.parse.ParseObject;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.core.Settings2;
import app.data.parse.CloudSession;
import app.data.parse.CommentObject;
import app.data.parse.GlobalsObject;
import app.data.parse.LikeObject;
import app.data.parse.ParseWorkout;
import app.data.parse.PostObject;
import app.data.parse.PrefsObject;
import app.data.parse.WorkoutObject;
import com.talvenix.sportsprofile.utils.GlobalsSync;

import java.lang.ref.WeakReference;
import java.util.Locale;

import unnamed.KnownApps;
import unnamed.LocaleUtils;

public class Program extends Application {
	public static boolean enabled;
	public static Context appContext;
	public static WeakReference<Activity> currentActivityRef;
	/**
	 * Updated on create, start and resume, so getCurrentActivity follows the activity the user
	 * last brought up. The other callbacks do nothing.
	 */
	public static final ActivityLifecycleCallbacks activityCallbacks = new ActivityLifecycleCallbacks() {
		@Override
		public void onActivityCreated(Activity a, Bundle savedInstanceState) {
			// An activity that is already current returns early and skips the locale step below.
			if (getCurrentActivity() != a) {
				currentActivityRef = new WeakReference<Activity>(a);
			} else {
				return;
			}
			try {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
					Locale locale = a.getResources().getConfiguration().getLocales().get(0);
					// Only the languages are compared, but the locale is applied only when the
					// activity's full tag is supported. For example, an activity in fr-FR, while
					// the app uses another language, is localised only if "fr-FR" itself is in the
					// list.
					if (!TextUtils.equals(locale.getISO3Language(), LocaleUtils.getLocale().getISO3Language())) {
						Log.d("# Localize", locale.getISO3Language() + " != " + LocaleUtils.getLocale().getISO3Language());
						String languageTag = locale.toLanguageTag();
						for (String s : LocaleUtils.getSupportedTags()) {
							if (s.equals(languageTag)) {
								LocaleUtils.applyLocale(a);
								break;
							}
						}
					}
				} else {
					// Below Android 13, a saved tag is forced into this activity's resources; an
					// empty one leaves the system locale.
					String lang = LocaleUtils.getSavedLocale(a);
					if (!TextUtils.isEmpty(lang)) {
						Resources resources = a.getResources();
						Configuration configuration = resources.getConfiguration();
						Locale locale = configuration.getLocales().get(0);
						Locale locale2 = Locale.forLanguageTag(lang);
						if (!locale.equals(locale2)) {
							Locale.setDefault(locale2);
							configuration.setLocales(new LocaleList(locale2));
							resources.updateConfiguration(configuration, resources.getDisplayMetrics());
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onActivityStarted(Activity a) {
			if (getCurrentActivity() != a) {
				currentActivityRef = new WeakReference<Activity>(a);
			}
		}

		@Override
		public void onActivityResumed(Activity a) {
			if (getCurrentActivity() != a) {
				currentActivityRef = new WeakReference<Activity>(a);
			}
		}

		@Override
		public void onActivityPaused(Activity activity) {
		}

		@Override
		public void onActivityStopped(Activity activity) {
		}

		@Override
		public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
		}

		@Override
		public void onActivityDestroyed(Activity activity) {
		}
	};

	@Override
	public final void onCreate() {
		super.onCreate();

		KnownApps.set(new String[]{
				"com.talvenix.flexibility",
				"com.talvenix.kettlebell",
				"com.talvenix.running",
				"com.talvenix.dumbbells",
				"com.talvenix.barbell",
				"com.talvenix.bodybuilding",
				"com.talvenix.tabatatraining",
				"com.talvenix.abdominal",
				"com.talvenix.weightloss",
				"com.talvenix.pilates",
				"com.talvenix.yoga"
		});

		// appContext must be set before LocaleUtils.initialize, because getLanguage reads it.
		appContext = getApplicationContext();

		LocaleUtils.initialize(getLanguage());

		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
			try {
				String lang = LocaleUtils.getSavedLocale(appContext);
				if (!TextUtils.isEmpty(lang)) {
					Locale locale = Locale.forLanguageTag(lang);
					if (!LocaleUtils.getLocale().equals(locale)) {
						Locale.setDefault(locale);
						Resources resources = getResources();
						Configuration configuration = resources.getConfiguration();
						configuration.setLocales(new LocaleList(locale));
						resources.updateConfiguration(configuration, resources.getDisplayMetrics());
						LocaleUtils.setLocale(locale);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		Settings2.init(appContext.getApplicationContext());

		// Written only once: "ft" maps to "lb", and any other units value, including none, maps to
		// "kg".
		if (!GlobalsSync.hasGlobal("equipmentWeightUnits")) {
			String units = Settings2.getWeightUnits();
			if ("ft".equals(units)) {
				units = "lb";
			} else {
				units = "kg";
			}
			GlobalsSync.putGlobal("equipmentWeightUnits", units);
		}

		registerActivityLifecycleCallbacks(activityCallbacks);

		CloudSession.appName = "sportsman";
		CloudSession.preferences = getSharedPreferences("spurchases", 0);

		// Parse subclasses must be registered before Parse.initialize so that queries return
		// objects as these types.
		Parse.enableLocalDatastore(this);
		ParseObject.registerSubclass(ParseWorkout.class);
		ParseObject.registerSubclass(WorkoutObject.class);
		ParseObject.registerSubclass(PrefsObject.class);
		ParseObject.registerSubclass(GlobalsObject.class);
		ParseObject.registerSubclass(PostObject.class);
		ParseObject.registerSubclass(CommentObject.class);
		ParseObject.registerSubclass(LikeObject.class);

		// The stored "server" name picks the URL key: "Server_1" or no value reads server_url, and
		// any other name reads backup_server_url.
		boolean defServer =	TextUtils.equals(CloudSession.preferences.getString("server", "Server_1"), "Server_1");

		// Each server's URL is a setting in the same preferences; unset, it is this machine's Parse
		// Server (stubs/parse-server).
		Parse.initialize(new Parse.Configuration.Builder(this)
				.applicationId("PARSE_APPLICATION_ID")
				.server(CloudSession.preferences.getString(defServer ? "server_url" : "backup_server_url",
						"http://127.0.0.1:1337/parse"))
				.enableLocalDataStore()
				.build());
		// The default ACL has no public access. Passing true also grants the current user read and
		// write on each new object.
		ParseACL defaultACL = new ParseACL();
		ParseACL.setDefaultACL(defaultACL, true);
	}

	/**
	 * Below Android 13, wraps the base context in one built for the saved locale when that locale
	 * differs from the system one. appContext is not set yet, so the lookup uses base.
	 */
	@Override
	public final void attachBaseContext(Context base) {
		Context newBase = base;
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
			String lang = LocaleUtils.getSavedLocale(base);
			if (!TextUtils.isEmpty(lang)) {
				Locale newLocale = base.getResources().getConfiguration().getLocales().get(0);
				Locale locale = Locale.forLanguageTag(lang);
				if (!newLocale.equals(locale)) {
					Configuration configuration = new Configuration();
					configuration.setLocales(new LocaleList(locale));
					newBase = base.createConfigurationContext(configuration);
				}
			}
		}
		super.attachBaseContext(newBase);
	}

	public static String getLanguage() {
		return appContext.getString(R.string.lang);
	}

	public static Activity getCurrentActivity() {
		if (currentActivityRef == null)
			return null;
		return currentActivityRef.get();
	}

	/**
	 * Scales by the display density and rounds: 64 dp at density 1.5 gives 96 px, and at 2.0 gives
	 * 128 px.
	 */
	public static int dpToPx(float dp) {
		float density = appContext.getResources().getDisplayMetrics().density;
		return Math.round(dp * density);
	}

	/**
	 * Queues the broadcast for the receivers registered with LocalBroadcastManager; delivery happens
	 * later on its handler, not in this call.
	 */
	static public void dispatchLocalBroadcast(Intent intent) {
		LocalBroadcastManager.getInstance(appContext).sendBroadcast(intent);
	}

	public static Context getAppContext() {
		return appContext;
	}

	public static Context getContext() {
		return appContext;
	}

	/** Offers the app's share text from the current activity; without one, nothing is shared. */
	public static void shareApp() {
		Activity activity = getCurrentActivity();
		if (activity == null) return;
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.putExtra(Intent.EXTRA_TEXT, appContext.getString(R.string.share_text));
		intent.setType("text/plain");
		activity.startActivity(Intent.createChooser(intent, appContext.getString(R.string.share)));
	}

	/**
	 * True when the permission is granted; otherwise asks for it through the fragment, whose
	 * onRequestPermissionsResult then gets requestCode.
	 */
	public static boolean requestPermission(int requestCode, Activity activity, Fragment fragment, String permission) {
		// The activity is used only for the check; the request itself goes through the fragment.
		if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED)
			return true;
		fragment.requestPermissions(new String[]{permission}, requestCode);
		return false;
	}
}
