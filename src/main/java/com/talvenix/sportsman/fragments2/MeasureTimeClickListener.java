/*
 * Like EnterRepsClickListener, but the value is the number of seconds counted by the measure-time
 * dialog. It is mapped to a program day with findDayIndex, stored as the current day, and the rest
 * screen opens with it.
 */
package com.talvenix.sportsman.fragments2;

import android.content.DialogInterface;
import android.widget.TextView;

import com.talvenix.sportsman.AppSettings;
import com.talvenix.sportsman.support.Navigator;

class MeasureTimeClickListener implements DialogInterface.OnClickListener {

    final MasterFragment fragment;
    final TextView valueView;

    MeasureTimeClickListener(MasterFragment fragm, TextView value) {
        fragment=fragm;
        valueView=value;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A parse or lookup failure is printed and swallowed, so nothing is stored and no screen
        // opens.
        try {
            int val = Integer.parseInt(valueView.getText().toString());
            int index=fragment.program.findDayIndex(val);
            AppSettings.setCurrentDay(fragment.exerciseId, index);
            Navigator.openRest(fragment.exerciseId, val);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
