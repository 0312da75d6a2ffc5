package com.talvenix.sportsman;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.LocaleList;
import android.text.TextUtils;
import android.util.Log;

import com.parse.Parse;
import com.parse.ParseACL;
import com.parse.ParseObject;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Set;

import unnamed.AppPackages;
import unnamed.CloudPrefs;
import unnamed.CloudSync;
import unnamed.ConfigCache;
import unnamed.CustomRecord;
import unnamed.LocaleUtils;
import unnamed.LocalBroadcastManager;
import unnamed.Prefs;
import unnamed.ProgramRecord;
import unnamed.SportRecord;
import unnamed.StatisticRecord;
import unnamed.WorkoutRecord;

/**
 * Application that keeps a static application context and a weak reference to the most recently
 * created, started or resumed activity.
 */
public class Program extends Application {
	public static boolean enabled;
	public static Context appContext;
	public static WeakReference<Activity> currentActivityRef;
	public static final ActivityLifecycleCallbacks activityCallbacks = new ActivityLifecycleCallbacks() {
		@Override
		public void onActivityCreated(Activity a, Bundle savedInstanceState) {
			// Returning early for the activity already tracked means the locale logic runs once
			// per new activity.
			if (getCurrentActivity() != a) {
				currentActivityRef = new WeakReference<Activity>(a);
			} else {
				return;
			}
			try {
				// On Android 13 and later, the locale is applied only when the activity's language
				// differs from the app locale. Its full language tag must also exactly equal a
				// supported tag. Older versions apply the saved locale directly to the activity's
				// resources.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
					Locale locale = a.getResources().getConfiguration().getLocales().get(0);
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

		AppPackages.set(new String[]{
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

		// Must come before LocaleUtils.initialize. getLanguage() and dpToPx read appContext.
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

		Prefs.init(appContext.getApplicationContext());

		// Runs only when the key is absent, so an existing setting is never overwritten. "ft" maps
		// to "lb"; any other value, including null, maps to "kg".
		if (!ConfigCache.getConfig().has("equipmentWeightUnits")) {
			String units = Prefs.getWeightUnits();
			if ("ft".equals(units)) {
				units = "lb";
			} else {
				units = "kg";
			}
			ConfigCache.putString("equipmentWeightUnits", units);
		}

		registerActivityLifecycleCallbacks(activityCallbacks);

		CloudSync.appName = "sportsman";
		// Must be set before the server check below, which reads it.
		CloudSync.preferences = getSharedPreferences("spurchases", 0);

		// The local datastore and subclass registration must precede Parse.initialize.
		Parse.enableLocalDatastore(this);
		ParseObject.registerSubclass(CustomRecord.class);
		ParseObject.registerSubclass(WorkoutRecord.class);
		ParseObject.registerSubclass(CloudPrefs.class);
		ParseObject.registerSubclass(SportRecord.class);
		ParseObject.registerSubclass(StatisticRecord.class);
		ParseObject.registerSubclass(ProgramRecord.class);

		// A missing "server" entry counts as the primary server.
		boolean defServer =	TextUtils.equals(CloudSync.preferences.getString("server", "Server_1"), "Server_1");

		Parse.initialize(new Parse.Configuration.Builder(this)
				.applicationId("PARSE_APPLICATION_ID")
				.server(defServer ? "https://parse-primary.example:1338/parse" :
						"https://parse-backup.example:1338/parse")
				.enableLocalDataStore()
				.build());
		ParseACL defaultACL = new ParseACL();
		// true makes each new object grant the current user read and write access on top of this
		// empty ACL.
		ParseACL.setDefaultACL(defaultACL, true);
	}

	@Override
	public final void attachBaseContext(Context base) {
		Context newBase = base;
		// This runs before onCreate, so appContext is not set yet; the saved locale is read
		// through base instead.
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

	/**
	 * Null when no activity has been seen or the referenced one was collected.
	 */
	public static Activity getCurrentActivity() {
		if (currentActivityRef == null)
			return null;
		return currentActivityRef.get();
	}

	/**
	 * Rounded to the nearest pixel. Example: 64 dp at density 2.75 gives 176 px.
	 */
	public static int dpToPx(float dp) {
		float density = appContext.getResources().getDisplayMetrics().density;
		return Math.round(dp * density);
	}

	/**
	 * Uses LocalBroadcastManager's internal fields to queue a broadcast under its receiver lock.
	 * Delivery happens later on its handler, not in this call.
	 */
	static public void dispatchLocalBroadcast(Intent intent) {
		LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(appContext);
		synchronized (localBroadcastManager.mReceivers) {
			final String action = intent.getAction();
			final String type = intent.resolveTypeIfNeeded(localBroadcastManager.mAppContext.getContentResolver());
			final Uri data = intent.getData();
			final String scheme = intent.getScheme();
			final Set<String> categories = intent.getCategories();

			final boolean debug = (intent.getFlags() & Intent.FLAG_DEBUG_LOG_RESOLUTION) != 0;
			if (debug) {
				Log.v("LocalBroadcastManager", "Resolving type " + type + " scheme " + scheme + " of intent " + intent);
			}

			// Receivers are looked up by action only. No registration for the action means nothing
			// is queued.
			ArrayList<LocalBroadcastManager.ReceiverRecord> entries = localBroadcastManager.mActions.get(intent.getAction());
			if (entries != null) {
				if (debug) {
					Log.v("LocalBroadcastManager", "Action list: " + entries);
				}

				ArrayList<LocalBroadcastManager.ReceiverRecord> receivers = null;
				for (int i = 0; i < entries.size(); i++) {
					LocalBroadcastManager.ReceiverRecord receiver = entries.get(i);
					if (debug) {
						Log.v("LocalBroadcastManager", "Matching against filter " + receiver.filter);
					}

					// The broadcasting flag stops one receiver record from being collected twice
					// for this intent.
					if (receiver.broadcasting) {
						if (debug) {
							Log.v("LocalBroadcastManager", "  Filter's target already added");
						}
						continue;
					}

					int match = receiver.filter.match(action, type, scheme, data, categories, "LocalBroadcastManager");
					if (match >= 0) {
						if (debug) {
							Log.v("LocalBroadcastManager", "  Filter matched!  match=0x" + Integer.toHexString(match));
						}
						if (receivers == null) {
							receivers = new ArrayList<LocalBroadcastManager.ReceiverRecord>();
						}
						receivers.add(receiver);
						receiver.broadcasting = true;
					} else {
						if (debug) {
							String reason = "unknown reason";
							switch (match) {
								case IntentFilter.NO_MATCH_ACTION:
									reason = "action";
									break;
								case IntentFilter.NO_MATCH_CATEGORY:
									reason = "category";
									break;
								case IntentFilter.NO_MATCH_DATA:
									reason = "data";
									break;
								case IntentFilter.NO_MATCH_TYPE:
									reason = "type";
									break;
							}
							Log.v("LocalBroadcastManager", "  Filter did not match: " + reason);
						}
					}
				}

				// Flags are cleared before queuing so the next dispatch can match these receivers
				// again.
				if (receivers != null) {
					for (int i = 0; i < receivers.size(); i++) {
						receivers.get(i).broadcasting = false;
					}
					localBroadcastManager.mPendingBroadcasts.add(new LocalBroadcastManager.BroadcastRecord(intent, receivers));
					// Message 1 drains all pending broadcasts, so one queued message is enough.
					if (!localBroadcastManager.mHandler.hasMessages(1)) {
						localBroadcastManager.mHandler.sendEmptyMessage(1);
					}
				}
			}
		}
	}
}
