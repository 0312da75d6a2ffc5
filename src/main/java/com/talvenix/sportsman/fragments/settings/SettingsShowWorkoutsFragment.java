/*
 * Builds a visibility screen in code, with one checkbox for each exercise returned by
 * ExerciseUtils, so no XML resource is needed.
 */
package com.talvenix.sportsman.fragments.settings;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.preference.CheckBoxPreference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;
import androidx.preference.PreferenceScreen;

import java.util.ArrayList;

import com.talvenix.sportsman.AppSettings;

import unnamed.ExerciseUtils;

public class SettingsShowWorkoutsFragment extends PreferenceFragmentCompat {

    @Override
    public final void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        PreferenceManager pm = getPreferenceManager();
        FragmentActivity activity = getActivity();
        PreferenceScreen preferenceScreen = pm.createPreferenceScreen(activity);
        setPreferenceScreen(preferenceScreen);

        ArrayList<String> exerciseNames = ExerciseUtils.getExerciseNames();
        for (String name : exerciseNames) {
            CheckBoxPreference checkBoxPref = new CheckBoxPreference(preferenceScreen.getContext(), null);
            // Each key is "pref_show_" plus the exercise name, such as "pref_show_squat". The
            // exercise title shows as the summary, and the initial state comes from
            // AppSettings.isShown.
            checkBoxPref.setKey("pref_show_" + name);
            checkBoxPref.setSummary(ExerciseUtils.getTitle(name));
            checkBoxPref.setChecked(AppSettings.isShown(name));
            // No icon column is reserved, so the checkboxes line up at the left edge.
            checkBoxPref.setIconSpaceReserved(false);
            preferenceScreen.addPreference(checkBoxPref);
        }
    }
}
