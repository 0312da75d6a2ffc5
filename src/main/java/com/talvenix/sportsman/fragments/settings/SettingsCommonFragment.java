/*
 * General settings screen that reacts to preference changes while it exists. A theme change
 * reopens MainFragment on a cleared stack and ends the activity's task. A voice change
 * reinitializes VoiceHelper, and a beep-volume change plays a sample beep at the new level.
 */
package com.talvenix.sportsman.fragments.settings;

import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceFragmentCompat;

import com.talvenix.sportsman.Program;
import com.talvenix.sportsman.R;
import com.talvenix.sportsman.support.Navigator;
import com.talvenix.sportsman.support.VoiceHelper;

import app.core.Settings2;
import unnamed.MainFragment;
import unnamed.Sounds;

public class SettingsCommonFragment extends PreferenceFragmentCompat implements SharedPreferences.OnSharedPreferenceChangeListener {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered here and unregistered in onDestroy, so changes are heard only while the
        // fragment exists. Sounds is initialized for the beep preview.
        androidx.preference.PreferenceManager.getDefaultSharedPreferences(Program.appContext).registerOnSharedPreferenceChangeListener(this);

        Sounds.init();
    }

    @Override
    public final void onDestroy() {
        androidx.preference.PreferenceManager.getDefaultSharedPreferences(Program.appContext).unregisterOnSharedPreferenceChangeListener(this);
        super.onDestroy();
    }

    @Override
    public final void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(R.xml.settings_common);
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        if (key.equals("pref_key_theme")) {
            Bundle args = new Bundle();
            args.putBoolean("clear_stack", true);
            Navigator.openFragment(MainFragment.class, args, true);
            // finishAffinity closes this activity and those below it in the same task.
            FragmentActivity activity = getActivity();
            if (activity != null)
                activity.finishAffinity();
        } else if (key.equals("pref_voice")) {
            FragmentActivity activity = getActivity();
            if (activity != null)
                VoiceHelper.init(activity);
        } else if (key.equals("beep_volume")) {
            Sounds.init();
            int beepId = Sounds.beepSoundId;
            // The stored level is on a scale of 5: a value of 5 (also the default) plays at 1.0, 3
            // plays at 0.6, and 0 is silent.
            float volume = (float) Settings2.prefs().getInt("beep_volume", 5) / 5f;
            // Plays at the same volume left and right, with priority 1, no loop and normal rate.
            Sounds.soundPool.play(beepId, volume, volume, 1, 0, 1);
        }
    }
}
