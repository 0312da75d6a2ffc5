/*
 * Walks the settings screen opened from the main menu. Each header row starts a new
 * SettingsActivity on its page, and changing that page's preferences shows what AppSettings,
 * Settings2 and the summaries then hold. Pages mix platform and AndroidX fragments, so openPage
 * looks in both fragment managers and each test casts to the kind its page uses.
 */
package com.talvenix.sportsman.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceActivity;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.preference.CheckBoxPreference;
import androidx.preference.ListPreference;
import androidx.preference.PreferenceFragmentCompat;
import org.robolectric.RuntimeEnvironment;

import com.talvenix.sportsman.AppSettings;
import com.talvenix.sportsman.R;
import com.talvenix.sportsprofile.fragments.settings.SettingsUserFragment;
import com.talvenix.sportsprofile.utils.ThemeColors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;

import app.core.Settings2;
import unnamed.MainFragment;
import unnamed.SettingsDialogClickListener;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
	/**
	 * Fully qualified page names in header order; openPage takes the same index, so 3 is the music
	 * page and 6 the privacy page.
	 */
	private static final String[] PAGES = {
			"com.talvenix.sportsman.fragments.settings.SettingsCommonFragment",
			"com.talvenix.sportsprofile.fragments.settings.SettingsUserFragment",
			"com.talvenix.sportsprofile.fragments.settings.SettingsCloudFragment",
			"com.talvenix.sportsman.fragments.settings.SettingsMusicFragment",
			"com.talvenix.sportsman.fragments.settings.SettingsNotificationFragment",
			"com.talvenix.sportsman.fragments.settings.SettingsShowWorkoutsFragment",
			"com.talvenix.sportsprofile.fragments.settings.SettingsPrivacyFragment",
			"com.talvenix.sportsprofile.fragments.settings.SettingsTranslateFragment"};

	private final Application app = RuntimeEnvironment.getApplication();

	/** Sets up the activity that the app started last. */
	private <T extends android.app.Activity> T next(Class<T> type) {
		// getNextStartedActivity removes the intent it returns, so each call sets up the next
		// start that has not been used yet.
		T activity = Robolectric.buildActivity(type, shadowOf(app).getNextStartedActivity()).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	/** The settings from the main menu. */
	private SettingsActivity openSettings() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(main).clickMenuItem(R.id.settings);
		return next(SettingsActivity.class);
	}

	/**
	 * Every call opens a fresh settings screen from a new main activity before it clicks the
	 * header row.
	 */
	private Object openPage(int header) {
		((ViewGroup) openSettings().findViewById(R.id.list)).getChildAt(header).performClick();
		SettingsActivity page = next(SettingsActivity.class);
		Object fragment = page.getSupportFragmentManager().findFragmentById(R.id.content);
		// AndroidX pages sit in the support manager and the others in the platform one; null comes
		// back when neither holds a fragment in content.
		return fragment != null ? fragment : page.getFragmentManager().findFragmentById(R.id.content);
	}

	@Test
	public void everyHeaderOpensItsPage() {
		ViewGroup headers = openSettings().findViewById(R.id.list);
		assertEquals(PAGES.length, headers.getChildCount());
		for (int i = 0; i < PAGES.length; i++)
			assertEquals(PAGES[i], openPage(i).getClass().getName());
	}

	@Test
	public void calorieDialogLinkOpensTheUserPage() {
		Robolectric.buildActivity(MainActivity.class).setup();
		// A null dialog and button 0 are enough here; the listener's click starts settings on the
		// user page.
		new SettingsDialogClickListener().onClick(null, 0);
		SettingsActivity page = next(SettingsActivity.class);
		assertTrue(page.getFragmentManager().findFragmentById(R.id.content) instanceof SettingsUserFragment);
	}

	@Test
	public void onlyTheFragmentOfAHeaderMayBeOpened() {
		// MainFragment is not a header page, so the request is ignored: the headers still show and
		// content stays empty.
		Intent intent = new Intent(app, SettingsActivity.class).putExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT, MainFragment.class.getName());
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
		assertEquals(PAGES.length, ((ViewGroup) settings.findViewById(R.id.list)).getChildCount());
		assertEquals(null, settings.getSupportFragmentManager().findFragmentById(R.id.content));
	}

	@Test
	public void themeChangeRestartsTheAppInIt() {
		PreferenceFragmentCompat common = (PreferenceFragmentCompat) openPage(0);
		((ListPreference) common.findPreference("pref_key_theme")).setValue("Blue");
		// Both flags must be set, so the restart clears the old task instead of stacking on top of
		// it.
		int clearTask = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
		// Peeking leaves the intent in place for next to set up the restarted MainActivity.
		assertEquals(clearTask, shadowOf(app).peekNextStartedActivity().getFlags() & clearTask);
		next(MainActivity.class);
		// The restarted app reads the new theme's primary colour from ThemeColors.
		assertEquals(0xFF1976D2, ThemeColors.getPrimaryColor());
	}

	@Test
	public void chosenWorkoutMusicIsCopiedAndKept() throws Exception {
		shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO);
		PreferenceFragmentCompat music = (PreferenceFragmentCompat) openPage(3);
		music.findPreference("pref_workout_music_file").performClick();
		Intent chooser = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());

		// A three-byte file in the cache acts as the chosen song; the setting must point at a copy
		// with the same name in the files directory.
		File song = new File(app.getCacheDir(), "song.mp3");
		try (FileOutputStream out = new FileOutputStream(song)) {
			out.write(new byte[]{1, 2, 3});
		}
		Uri copy = Uri.fromFile(new File(app.getFilesDir(), "song.mp3"));
		// The shadow player learns a 1000 ms duration with no preparation delay for the copy, so a
		// player can open it.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, copy), new ShadowMediaPlayer.MediaInfo(1000, 0));
		// The chooser's result arrives at the page's activity as if the file had been picked.
		shadowOf(music.getActivity()).receiveResult(chooser, android.app.Activity.RESULT_OK, new Intent().setData(Uri.fromFile(song)));
		// The stored value is the copy's URI, not the source's, and the summary shows only the
		// file name.
		assertEquals(copy.toString(), AppSettings.getWorkoutMusicFile());
		assertEquals("song.mp3", music.findPreference("pref_workout_music_file").getSummary().toString());
	}

	@Test
	public void notificationSoundCanBeTurnedOff() {
		android.preference.PreferenceFragment page = (android.preference.PreferenceFragment) openPage(4);
		((android.preference.CheckBoxPreference) page.findPreference("pref_notify_melody")).setChecked(false);
		// Turning the melody off disables the ringtone choice, while vibration stays on.
		assertFalse(page.findPreference("pref_ringtone_default").isEnabled());
		// what the alarm's notification reads
		assertFalse(AppSettings.isNotifyMelody());
		assertTrue(AppSettings.isNotifyVibration());
	}

	@Test
	public void hiddenExerciseIsNoLongerShown() {
		PreferenceFragmentCompat page = (PreferenceFragmentCompat) openPage(5);
		CheckBoxPreference pushUps = page.findPreference("pref_show_push_ups");
		assertTrue(pushUps.isChecked());
		// One click clears the box and hides push-ups.
		pushUps.performClick();
		assertFalse(AppSettings.isShown("push_ups"));
	}

	@Test
	public void weightInPoundsIsKeptInKilograms() {
		SettingsUserFragment user = (SettingsUserFragment) openPage(1);
		// With lb chosen first, 176 lb at about 0.4536 kg per lb is kept as 79.83 kg, while the
		// summary shows the value as it was entered.
		user.onPreferenceChange(user.findPreference("dummy_key_weight_units"), "lb");
		user.onPreferenceChange(user.findPreference("dummy_key_weight"), "176");
		assertEquals("lb", Settings2.getWeightUnits());
		assertEquals(79.8f, Settings2.getWeight(), 0.1f);
		assertEquals("176 lb", user.findPreference("dummy_key_weight").getSummary().toString());
	}

	@Test
	public void legacyHeightInFeetIsConverted() {
		// Legacy values are plain strings under the old keys; six feet is shown split into feet
		// and inches.
		Settings2.putString("pref_key_height", "6");
		Settings2.putString("pref_key_height_units", "ft");
		SettingsUserFragment user = (SettingsUserFragment) openPage(1);
		assertEquals("6 ft 0 in", user.findPreference("dummy_key_height").getSummary().toString());
	}

	@Test
	public void unreadableLegacyValuesGiveWayToNewOnes() {
		// Values that do not parse as numbers must not block new ones. The height arrives as a
		// float and the weight as a string, and the summaries differ in form: 180 cm but 80.0 kg.
		Settings2.putString("pref_key_height", "abc");
		Settings2.putString("pref_key_weight", "abc");
		SettingsUserFragment user = (SettingsUserFragment) openPage(1);
		user.onPreferenceChange(user.findPreference("dummy_key_height"), 180f);
		user.onPreferenceChange(user.findPreference("dummy_key_weight"), "80");
		assertEquals("180 cm", user.findPreference("dummy_key_height").getSummary().toString());
		assertEquals("80.0 kg", user.findPreference("dummy_key_weight").getSummary().toString());
	}

	@Test
	public void privacyPolicyShowsTheRawPage() {
		android.app.Fragment privacy = (android.app.Fragment) openPage(6);
		WebView web = privacy.getView().findViewById(R.id.privacy);
		// The page loads its text as data rather than from a URL, and that data is not empty.
		assertTrue(shadowOf(web).getLastLoadData().data.length() > 0);
	}

	@Test
	public void translatePageOpensTheSite() {
		androidx.fragment.app.Fragment translate = (androidx.fragment.app.Fragment) openPage(7);
		// The page's root view is the tap target, and tapping it starts a VIEW intent.
		translate.getView().performClick();
		assertEquals(Intent.ACTION_VIEW, shadowOf(app).getNextStartedActivity().getAction());
	}
}
