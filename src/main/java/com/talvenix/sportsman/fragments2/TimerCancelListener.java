/*
 * Dismiss listener for the measure-time dialog. It cancels that dialog's Timer so no further ticks
 * update the closed dialog's view.
 */
package com.talvenix.sportsman.fragments2;

import android.content.DialogInterface;

import java.util.Timer;

class TimerCancelListener implements DialogInterface.OnDismissListener {
    final MasterFragment fragment;
    final Timer timer;

    TimerCancelListener(MasterFragment fragm, Timer _timer) {
        fragment=fragm;
        timer=_timer;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        timer.cancel();
    }
}
