/*
 * Editor action handler for the exercise title field that closes the soft keyboard when the IME
 * reports the "next" action, reaching the field through the owning AddExerciseFragment.
 */
package com.talvenix.sportsman.fragments;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.talvenix.sportsman.Program;

class HideKeyboardOnDoneListener implements TextView.OnEditorActionListener {
    final AddExerciseFragment owner;

    HideKeyboardOnDoneListener(AddExerciseFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        // Only IME_ACTION_NEXT is consumed; every other action returns false and keeps its default
        // handling.
        if (actionId == EditorInfo.IME_ACTION_NEXT) {
            InputMethodManager imm = (InputMethodManager) Program.appContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(owner.titleEdit.getWindowToken(), 0);
            handled = true;
        }
        return handled;
    }
}
