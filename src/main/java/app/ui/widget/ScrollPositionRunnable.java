/*
 * Posted once when a scroll callback is set, it feeds the view's current scroll offsets through
 * the handler's scroll listener as if a scroll had happened.
 */
package app.ui.widget;

import androidx.recyclerview.widget.RecyclerView;

class ScrollPositionRunnable implements Runnable {

    final RecyclerClickHandler owner;
    final RecyclerView recyclerView;

    ScrollPositionRunnable(RecyclerClickHandler owner, RecyclerView recyclerView) {
        this.owner = owner;
        this.recyclerView = recyclerView;
    }

    @Override
    public void run() {
        // Absolute offsets are passed where the listener normally receives deltas.
        owner.scrollListener.onScrolled(recyclerView, recyclerView.getScrollX(), recyclerView.getScrollY());
    }
}
