/*
 * Turns a held touch into repeated clicks: a down event clicks at once and schedules the repeater
 * after 500 ms, which then clicks every 100 ms until an up or cancel event removes it.
 */
package com.talvenix.sportsman.ui;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

public class RepeatTouchListener implements View.OnTouchListener {

    final View.OnClickListener clickListener;
    Handler handler = new Handler();
    View pressedView;

    private Runnable repeatRunnable = new ClickRepeater(this);

    public RepeatTouchListener(View.OnClickListener l) {
        if (l == null)
            throw new IllegalArgumentException("null runnable");
        clickListener = l;
    }

    @Override
    public boolean onTouch(View view, MotionEvent me) {
        switch (me.getAction()) {
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                handler.removeCallbacks(repeatRunnable);
                pressedView.setPressed(false);
                pressedView = null;
                return true;

            case MotionEvent.ACTION_DOWN:
                // Clearing any pending repeat first keeps a second down event from leaving two
                // repeat chains running.
                handler.removeCallbacks(repeatRunnable);
                handler.postDelayed(repeatRunnable, 500);
                pressedView = view;
                pressedView.setPressed(true);

                clickListener.onClick(view);
                return true;
        }

        // Other actions, such as moves, are not consumed.
        return false;
    }
}
