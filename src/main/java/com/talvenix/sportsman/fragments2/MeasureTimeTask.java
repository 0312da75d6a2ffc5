/*
 * A TimerTask that runs on the Timer's background thread once per second. It hands each tick to
 * the UI thread as an IncrementTextRunnable, because the TextView may only be changed there.
 */
package com.talvenix.sportsman.fragments2;

import android.widget.TextView;

import java.util.TimerTask;

class MeasureTimeTask extends TimerTask {
    final MasterFragment fragment;
    final TextView valueView;

    MeasureTimeTask(MasterFragment fragm, TextView value) {
        fragment=fragm;
        valueView=value;
    }

    @Override
    public void run() {
        fragment.getActivity().runOnUiThread(new IncrementTextRunnable(this));
    }
}
