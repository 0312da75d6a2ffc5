/*
 * Dialog preference for picking a height, with one picker for centimetres or two for feet and
 * inches, chosen by the unit in Settings2. onBindDialogView seeds the pickers from the stored
 * value. On OK only, onDialogClosed converts the choice back to centimetres and passes it to the
 * change listener, which does the storing.
 */
package com.talvenix.sportsprofile.ui;

import android.content.Context;
import android.preference.DialogPreference;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.NumberPicker;

import app.core.LayoutIds;
import app.core.Settings2;
import app.core.StringIds;
import app.core.ViewIds;

import com.talvenix.sportsprofile.utils.UnitConverter;

import java.util.Locale;

public class UserHeightPreference extends DialogPreference {
	private NumberPicker primaryPicker;
	private NumberPicker secondaryPicker;

	public UserHeightPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		setDialogLayoutResource(LayoutIds.pref_fragment_user_height);
		setDialogTitle(StringIds.pref_title_height);
		setPositiveButtonText(android.R.string.ok);
		setNegativeButtonText(android.R.string.cancel);
		setDialogIcon(null);
	}

	@Override
	protected void onBindDialogView(View view) {
		super.onBindDialogView(view);
		primaryPicker = (NumberPicker) view.findViewById(ViewIds.picker1);
		secondaryPicker = (NumberPicker) view.findViewById(ViewIds.picker2);

		// An unset height of 0 starts the picker at 170 cm.
		float height = Settings2.getHeight() * 100.0f;
		if (height == 0) {
			height = 170;
		}
		String height_units = Settings2.getHeightUnits();
		if ("ft".equals(height_units)) {
			// Rounds to whole inches, then splits, e.g. 170 cm is about 66.9 in, rounds to 67, and
			// seeds 5 ft and 7 in.
			int inches = (int) (UnitConverter.cmToInches(height) + 0.5f);
			primaryPicker.setFormatter(new UnitFormatter(getContext().getString(StringIds.units_ft)));
			primaryPicker.setMinValue(1);
			primaryPicker.setMaxValue(8);
			primaryPicker.setValue(inches / 12);

			secondaryPicker.setVisibility(View.VISIBLE);
			secondaryPicker.setFormatter(new UnitFormatter(getContext().getString(StringIds.units_in)));
			secondaryPicker.setMinValue(0);
			secondaryPicker.setMaxValue(11);
			secondaryPicker.setValue(inches % 12);
		} else {
			primaryPicker.setFormatter(new UnitFormatter(getContext().getString(StringIds.units_cm)));
			primaryPicker.setMinValue(30);
			primaryPicker.setMaxValue(272);
			// The cast drops any fraction, so a stored 1.755 seeds 175.
			primaryPicker.setValue((int) height);

			secondaryPicker.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onDialogClosed(boolean positiveResult) {
		if (!positiveResult)
			return;
		Preference.OnPreferenceChangeListener listener = getOnPreferenceChangeListener();

		// Both unit paths yield centimetres; the feet path recombines the pickers, e.g. 5 ft 11 in
		// is 71 in, about 180.3 cm.
		float value = primaryPicker.getValue();
		String height_units = Settings2.getHeightUnits();
		if ("ft".equals(height_units)) {
			int inches = 12 * primaryPicker.getValue();
			inches += secondaryPicker.getValue();
			value = UnitConverter.inchesToCm(inches);
		}
		// The listener's boolean result is ignored; with no listener the chosen value is dropped.
		if (listener != null)
			listener.onPreferenceChange(this, value);
	}

	private static class UnitFormatter implements NumberPicker.Formatter {
		private String suffix;

		UnitFormatter(String suffix) {
			this.suffix = suffix;
		}

		/**
		 * Renders a picker value followed by a space and the unit text, e.g. 5 becomes "5 " plus
		 * the suffix.
		 */
		@Override
		public String format(int value) {
			return String.format(Locale.ENGLISH, "%d %s", value, suffix);
		}
	}
}
