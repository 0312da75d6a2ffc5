/*
 * Edits the user's height, weight and display units as preferences backed by Settings2, which
 * holds height as centimetres divided by 100 and weight in kilograms. onCreate loads the XML,
 * fills summaries and unit lists, and routes every change to onPreferenceChange. That method
 * converts input to stored units, writes Settings2, refreshes the affected summaries and syncs
 * globals for a logged-in cloud session; the private helpers format stored values in the selected
 * units.
 */
package com.talvenix.sportsprofile.fragments.settings;

import android.os.Bundle;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import androidx.appcompat.widget.Toolbar;

import app.core.ArrayIds;
import app.core.XmlIds;
import app.core.Settings2;
import app.core.StringIds;
import app.core.ViewIds;
import app.data.parse.CloudSession;

import com.talvenix.sportsprofile.utils.GlobalsSync;
import com.talvenix.sportsprofile.utils.UnitConverter;

import java.util.Locale;

public class SettingsUserFragment extends PreferenceFragment implements Preference.OnPreferenceChangeListener {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Toolbar mToolbar = (Toolbar) getActivity().findViewById(ViewIds.toolbar);
		if (mToolbar != null)
			mToolbar.setSubtitle(StringIds.pref_cat_me);

		addPreferencesFromResource(XmlIds.settings_user);

		String height_units = Settings2.getHeightUnits();
		Preference height = findPreference("dummy_key_height");
		height.setSummary(getHeightText());
		height.setOnPreferenceChangeListener(this);

		String weight_units = Settings2.getWeightUnits();
		Preference weight = findPreference("dummy_key_weight");
		weight.setSummary(getWeightText());
		((EditTextPreference) weight).setText(getWeightInputText());
		weight.setOnPreferenceChangeListener(this);

		ListPreference heightUnits = (ListPreference) findPreference("dummy_key_height_units");
		heightUnits.setEntries(ArrayIds.pref_height_units_titles);
		heightUnits.setEntryValues(ArrayIds.pref_height_units_keys);
		heightUnits.setValue(height_units);
		heightUnits.setOnPreferenceChangeListener(this);

		ListPreference weightUnits = (ListPreference) findPreference("dummy_key_weight_units");
		weightUnits.setEntries(ArrayIds.pref_weight_units_titles);
		weightUnits.setEntryValues(ArrayIds.pref_weight_units_keys);
		weightUnits.setValue(weight_units);
		weightUnits.setOnPreferenceChangeListener(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onPreferenceChange(Preference preference, Object objValue) {
		try {
			// A key not matched below still reaches the sync step and returns true.
			switch (preference.getKey()) {
			case "dummy_key_height_units":
				Settings2.setHeightUnits((String) objValue);
				findPreference("dummy_key_height").setSummary(getHeightText());
				break;
			case "dummy_key_height":
				// UserHeightPreference passes centimetres as a boxed float; dividing by 100 gives
				// the stored value, e.g. 180 cm stores 1.8.
				float value = (float) (objValue);
				Settings2.setHeight(value / 100);

				preference.setSummary(getHeightText());
				break;
			case "dummy_key_weight_units":
				Settings2.setWeightUnits((String) objValue);
				// Resetting the input text keeps the dialog in step with the new unit, e.g. a
				// stored 80 kg shows as about 176 once lb is chosen.
				EditTextPreference weightInput = (EditTextPreference) findPreference("dummy_key_weight");
				weightInput.setText(getWeightInputText());

				findPreference("dummy_key_weight").setSummary(getWeightText());
				break;
			case "dummy_key_weight":
				// Text that isn't a number throws here, is caught below, and rejects the change.
				float weight = Float.parseFloat((String) objValue);
				String weight_units = Settings2.getWeightUnits();
				if ("lb".equals(weight_units))
					weight = UnitConverter.lbToKg(weight);
				// Bounds apply in kilograms after conversion, so 200 lb (about 90.7 kg) passes;
				// returning false rejects the edit and leaves Settings2 untouched.
				if (weight < 10 || weight > 300)
					return false;
				Settings2.setWeight(weight);

				preference.setSummary(getWeightText());
				break;
			}
			// Runs after every accepted change, and only when a cloud session is logged in.
			if (CloudSession.isLoggedIn())
				GlobalsSync.syncGlobals();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	private String getHeightText() {
		float height = Settings2.getHeight() * 100.0f;
		// A stored 0 means unset.
		if (height == 0)
			return getString(StringIds.pref_undefined);
		String height_units = Settings2.getHeightUnits();
		if ("ft".equals(height_units)) {
			// Rounds to the nearest whole inch before splitting, e.g. 180 cm is about 70.87 in,
			// rounds to 71, and displays 5 ft 11 in.
			int inches = (int) (UnitConverter.cmToInches(height) + 0.5f);
			return String.format(Locale.US, "%d %s %d %s", inches / 12, getString(StringIds.units_ft),
					inches % 12, getString(StringIds.units_in));
		}
		return String.format(Locale.US, "%.0f %s", height, getString(StringIds.units_cm));
	}

	private String getWeightText() {
		float weight = Settings2.getWeight();
		if (weight == 0)
			return getString(StringIds.pref_undefined);
		String units = getString(StringIds.units_kg);
		String weight_units = Settings2.getWeightUnits();
		// Pounds are shown as whole numbers and kilograms with one decimal, e.g. 72.5 kg or 160
		// lb.
		if ("lb".equals(weight_units)) {
			units = getString(StringIds.units_lb);
			weight = UnitConverter.kgToLb(weight);
			return String.format(Locale.US, "%.0f %s", weight, units);
		} else
			return String.format(Locale.US, "%.1f %s", weight, units);
	}

	private String getWeightInputText() {
		// Unlike getWeightText there is no unset check, so a stored 0 yields "0.0" or "0".
		float weight = Settings2.getWeight();

		String weight_units = Settings2.getWeightUnits();
		if ("lb".equals(weight_units)) {
			weight = UnitConverter.kgToLb(weight);
			return String.format(Locale.US, "%.0f", weight);
		} else
			return String.format(Locale.US, "%.1f", weight);
	}
}
