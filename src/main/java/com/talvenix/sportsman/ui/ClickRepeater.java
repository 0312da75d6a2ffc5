/*
 * Fires the owner's click listener on the pressed view repeatedly, rescheduling itself every 100
 * ms before each click.
 */
package com.talvenix.sportsman.ui;

class ClickRepeater implements Runnable {
    final RepeatTouchListener owner;

    ClickRepeater(RepeatTouchListener o) {
        owner = o;
    }

    @Override
    public void run() {
        owner.handler.postDelayed(this, 100);
        owner.clickListener.onClick(owner.pressedView);
    }
}
