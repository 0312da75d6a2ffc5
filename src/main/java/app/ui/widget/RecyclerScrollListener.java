/*
 * Forwards RecyclerView scroll events to the handler's ScrollCallback, looking it up through the
 * weak reference on every event. Besides each delta, reaching the idle state is reported as a (0,
 * 0) scroll, so the callback also learns when scrolling stops.
 */
package app.ui.widget;

import androidx.recyclerview.widget.RecyclerView;

class RecyclerScrollListener extends RecyclerView.OnScrollListener {

    final RecyclerClickHandler owner;

    RecyclerScrollListener(RecyclerClickHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        RecyclerClickHandler.ScrollCallback callback = owner.scrollListenerRef.get();

        if (callback != null) {
            // Only the idle state is forwarded; dragging and settling produce no call.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                callback.onScrolled(0, 0);
            }
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        // A callback that has been collected is skipped silently.
        RecyclerClickHandler.ScrollCallback callback = owner.scrollListenerRef.get();
        if (callback != null) {
            callback.onScrolled(dx, dy);
        }
    }
}
