/*
 * Adds one to the integer shown in the measure-time dialog's value view; MeasureTimeTask posts it
 * to the UI thread on each tick.
 */
package com.talvenix.sportsman.fragments2;

class IncrementTextRunnable implements Runnable {

    final MeasureTimeTask task;

    IncrementTextRunnable(MeasureTimeTask _task) {
        task=_task;
    }

    @Override
    public void run() {
        int val = Integer.parseInt(task.valueView.getText().toString());
        task.valueView.setText(Integer.toString(val + 1));
    }
}
