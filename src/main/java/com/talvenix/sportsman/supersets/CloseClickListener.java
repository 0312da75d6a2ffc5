/*
 * Close-button handler on the result screen: it finishes the activity when closeOnFinish is set,
 * and otherwise acts as a back press.
 */
package com.talvenix.sportsman.supersets;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
	final SupersetResultFragment owner;

	CloseClickListener(SupersetResultFragment fragment) {
		owner = fragment;
	}

	public void onClick(View v) {
		if(owner.closeOnFinish) {
			owner.getActivity().finish();
		} else {
			owner.getActivity().onBackPressed();
		}
	}
}
