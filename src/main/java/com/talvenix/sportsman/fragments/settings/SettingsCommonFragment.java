package com.talvenix.sportsman.fragments.settings;

import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceFragmentCompat;

import com.talvenix.sportsman.Program;
import com.talvenix.sportsman.R;

import unnamed.ActivityLauncher;
import unnamed.MainFragment;
import unnamed.Prefs;
import unnamed.SoundPlayer;
import unnamed.Speaker;

public class SettingsCommonFragment extends PreferenceFragmentCompat implements SharedPreferences.OnSharedPreferenceChangeListener {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        androidx.preference.PreferenceManager.getDefaultSharedPreferences(Program.appContext).registerOnSharedPreferenceChangeListener(this);

        SoundPlayer.init();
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
            ActivityLauncher.open(MainFragment.class, args, true);
            FragmentActivity activity = getActivity();
            if (activity != null)
                activity.finishAffinity();
        } else if (key.equals("pref_voice")) {
            FragmentActivity activity = getActivity();
            if (activity != null)
                Speaker.init(activity, Program.getLanguage());
        } else if (key.equals("beep_volume")) {
            SoundPlayer.init();
            int beepId = SoundPlayer.beepId;
            float volume = (float) Prefs.getInt(5, "beep_volume") / 5f;
            SoundPlayer.pool.play(beepId, volume, volume, 1, 0, 1);
        }
    }
}
