/*
 * Turns the count typed into the enter-reps dialog into a program day. It stores that day as the
 * exercise's current day and opens the rest screen with the count.
 */
package com.talvenix.sportsman.fragments2;

import android.content.DialogInterface;
import android.widget.TextView;

import com.talvenix.sportsman.AppSettings;
import com.talvenix.sportsman.support.Navigator;

class EnterRepsClickListener implements DialogInterface.OnClickListener {
    final MasterFragment fragment;
    final TextView valueView;

    EnterRepsClickListener(MasterFragment fragm, TextView v) {
        fragment = fragm;
        valueView = v;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any exception, such as text that is not an integer, is printed and swallowed; no day is
        // stored and no screen opens.
        try {
            int val = Integer.parseInt(valueView.getText().toString());
            // findDayIndex maps the entered count to a day index of the already loaded program, so
            // MasterFragment must have loaded it first.
            int index = fragment.program.findDayIndex(val);
            AppSettings.setCurrentDay(fragment.exerciseId, index);
            Navigator.openRest(fragment.exerciseId, val);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
