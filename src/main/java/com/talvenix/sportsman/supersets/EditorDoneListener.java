/*
 * Handles editor actions from the title field. For the Next action it hides the soft keyboard and
 * returns true, which consumes the action so focus does not move on. Any other action returns
 * false and is left to the default handling.
 */
package com.talvenix.sportsman.supersets;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.talvenix.sportsman.Program;

class EditorDoneListener implements TextView.OnEditorActionListener {
	final EditSupersetFragment fragment;

	EditorDoneListener(EditSupersetFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if(actionId == EditorInfo.IME_ACTION_NEXT) {
			InputMethodManager imm = (InputMethodManager)Program.appContext.getSystemService(Context.INPUT_METHOD_SERVICE);
			// The window token of titleEdit identifies whose keyboard is hidden.
			imm.hideSoftInputFromWindow(fragment.titleEdit.getWindowToken(),0);
			return true;
		}
		return false;
	}
}
