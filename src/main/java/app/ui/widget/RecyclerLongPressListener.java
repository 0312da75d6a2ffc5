/*
 * Gesture listener for the handler's detector. It claims single taps so the touch listener can
 * treat them as clicks, and turns long presses into LongClickCallback calls for the item under the
 * finger.
 */
package app.ui.widget;

import androidx.recyclerview.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import app.profile.adapter.SectionAdapter;

class RecyclerLongPressListener extends GestureDetector.SimpleOnGestureListener {

    final RecyclerClickHandler owner;

    RecyclerLongPressListener(RecyclerClickHandler owner) {
        this.owner = owner;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // Returning true makes GestureDetector.onTouchEvent report the tap-up, which is the signal
        // RecyclerTouchListener uses to treat the touch as a click.
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        // The view may already be collected, because the handler holds it weakly.
        final RecyclerView recyclerView = owner.recyclerRef.get();
        if (recyclerView == null) {
            return;
        }

        RecyclerClickHandler.LongClickCallback callback = owner.longClickListenerRef.get();
        if (callback == null) {
            return;
        }

        // The press coordinates are in the RecyclerView's own space, which findChildViewUnder
        // expects.
        View childView = recyclerView.findChildViewUnder(e.getX(), e.getY());
        if (childView != null) {
            int childViewAdapterPosition = recyclerView.getChildAdapterPosition(childView);
            // The child has no current adapter position, so no callback is made.
            if (childViewAdapterPosition == RecyclerView.NO_POSITION) return;

            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            if (adapter instanceof SectionAdapter) {
                // In a SectionAdapter, rows with negative view types never report long presses.
                if (adapter.getItemViewType(childViewAdapterPosition) < 0) {
                    return;
                }
            }

            if (childViewAdapterPosition >= 0) {
                callback.onItemLongClick(recyclerView, childView, childViewAdapterPosition);
            }
        }
    }
}
