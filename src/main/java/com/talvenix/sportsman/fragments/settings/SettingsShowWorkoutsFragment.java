package com.talvenix.sportsman.fragments.settings;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;
import androidx.preference.CheckBoxPreference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;
import androidx.preference.PreferenceScreen;

import java.util.ArrayList;

import unnamed.AppPrefs;
import unnamed.ExerciseUtils;
import unnamed.Utils;

public class SettingsShowWorkoutsFragment extends PreferenceFragmentCompat {

    @Override
    public final void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        PreferenceManager pm = getPreferenceManager();
        FragmentActivity activity = getActivity();
        PreferenceScreen preferenceScreen = new PreferenceScreen(activity, null);
        preferenceScreen.p(pm);
        setPreferenceScreen(preferenceScreen);

        ArrayList<String> exerciseNames = ExerciseUtils.getExerciseNames();
        for (String name : exerciseNames) {
            CheckBoxPreference checkBoxPref = new CheckBoxPreference(preferenceScreen.h, null);
            String key = checkBoxPref.s = Utils.concat("pref_show_", name);
            // a preference that requires a key must get a non-empty one
            if (checkBoxPref.y && TextUtils.isEmpty(key)) {
                if (TextUtils.isEmpty(checkBoxPref.s)) {
                    Utils.throwIllegalState("Preference does not have a key assigned.");
                    return;
                }
                checkBoxPref.y = true;
            }
            checkBoxPref.D(ExerciseUtils.getTitle(name));
            checkBoxPref.H(AppPrefs.isShown(name));
            if (checkBoxPref.J) {
                checkBoxPref.J = false;
                checkBoxPref.m();
            }
            preferenceScreen.H(checkBoxPref);
        }
    }
}
