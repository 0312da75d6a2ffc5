/*
 * Keeps the edited superset's title in step with the title field. On each text change it copies
 * the field's text into the shared workout and saves the whole superset through AppSettings.
 */
package com.talvenix.sportsman.supersets;

import android.text.Editable;
import android.text.TextWatcher;

import com.talvenix.sportsman.AppSettings;

class TitleTextWatcher implements TextWatcher {
	final EditSupersetFragment fragment;

	TitleTextWatcher(EditSupersetFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// During onTextChanged the field already holds the new text, so reading titleEdit gives
		// the same value as s.
		fragment.workout.setTitle(fragment.titleEdit.getText().toString());
		AppSettings.saveSuperset(fragment.workout);
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
