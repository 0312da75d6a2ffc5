/*
 * Item touch listener that turns a tap found by the handler's GestureDetector into an item click.
 * For a tap on a real item it either calls onItemClick directly, when an interceptor declines to
 * intercept, or first replays the event to the child view and calls onItemClick only when the
 * child does not consume it. Feeding the detector here is also what drives long presses.
 */
package app.ui.widget;

import androidx.recyclerview.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import app.profile.adapter.SectionAdapter;

class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {

    final RecyclerClickHandler owner;

    RecyclerTouchListener(RecyclerClickHandler handler) {
        owner = handler;
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent event) {
        View childView = rv.findChildViewUnder(event.getX(), event.getY());

        // Because of the short-circuit, the detector is fed only when a child lies under the
        // event; it returns true when onSingleTapUp fires, so the body runs for completed taps.
        if ((childView != null) && owner.gestureDetector.onTouchEvent(event)) {
            int childViewAdapterPosition = rv.getChildAdapterPosition(childView);

            // The tapped child has no adapter position, so the event is left to normal handling.
            if (childViewAdapterPosition == RecyclerView.NO_POSITION) {
                return false;
            }

            RecyclerView.Adapter adapter = rv.getAdapter();
            if (adapter instanceof SectionAdapter) {
                // In a SectionAdapter, rows with negative view types are not clickable.
                if (adapter.getItemViewType(childViewAdapterPosition) < 0) {
                    return false;
                }
            }

            if (childViewAdapterPosition >= 0) {
                RecyclerClickHandler.TouchInterceptor interceptor = owner.interceptorRef.get();

                // With an interceptor that declines, the click goes straight to the callback and
                // the event is consumed without ever reaching the child.
                if ((interceptor != null) && !interceptor.shouldIntercept()) {
                    RecyclerClickHandler.ClickCallback clickCallback = owner.clickListenerRef.get();

                    if (clickCallback != null) {
                        clickCallback.onItemClick(rv, childView, childViewAdapterPosition);
                        return true;
                    }
                }

                // A copy is dispatched so the original event stays untouched for RecyclerView; the
                // copy is recycled in finally.
                MotionEvent childEvent = MotionEvent.obtain(event);
                try {
                    // Moves the coordinates from RecyclerView space into the child's space: a tap
                    // at y 250 on a child whose top is 200 arrives at y 50.
                    childEvent.offsetLocation(-childView.getLeft(), -childView.getTop());
                    if (childView.dispatchTouchEvent(childEvent)) {
                        // The child consumed the tap: with an interceptor present it is told and
                        // the event is consumed, and without one the method falls through to
                        // return false.
                        if (interceptor != null) {
                            interceptor.onItemTouched(childViewAdapterPosition);
                            return true;
                        }
                    } else {
                        // The child did not handle the tap, so it counts as an item click, yet the
                        // method still returns false.
                        RecyclerClickHandler.ClickCallback clickCallback = owner.clickListenerRef.get();

                        if (clickCallback != null) {
                            clickCallback.onItemClick(rv, childView, childViewAdapterPosition);
                        }
                    }
                } finally {
                    childEvent.recycle();
                }
            } else {
                return false;
            }
        }
        // Returning false leaves the gesture to RecyclerView's own handling, such as scrolling.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {

    }
}
