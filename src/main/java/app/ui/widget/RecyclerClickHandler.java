/*
 * Adds tap, long-press and scroll reporting to a RecyclerView for one listener object, choosing
 * what to wire by the callback interfaces that object implements. The view and every callback are
 * held through weak references, which the touch, long-press and scroll listener classes read back
 * through the handler's fields on each event. Taps go through an item touch listener fed by a
 * shared GestureDetector, long presses through that detector's listener, and scrolls through a
 * scroll listener plus one posted initial report.
 */
package app.ui.widget;

import androidx.recyclerview.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.View;

import java.lang.ref.WeakReference;

public class RecyclerClickHandler {

    public interface ClickCallback {
        void onItemClick(RecyclerView recyclerView, View view, int position);
    }

    public interface LongClickCallback {
        void onItemLongClick(RecyclerView recyclerView, View view, int position);
    }

    /**
     * Optional partner of ClickCallback. When shouldIntercept returns false, taps go straight to
     * onItemClick; otherwise the touch goes to the child first, and onItemTouched reports a touch
     * that the child consumed.
     */
    public interface TouchInterceptor {
        boolean shouldIntercept();

        void onItemTouched(int position);
    }

    public interface ScrollCallback {
        void onScrolled(int dx, int dy);
    }

    WeakReference<RecyclerView> recyclerRef;
    /**
     * Empty references stand in for absent callbacks, so readers can call get() without checking
     * the reference itself for null.
     */
    WeakReference<ClickCallback> clickListenerRef = new WeakReference<>(null);
    WeakReference<LongClickCallback> longClickListenerRef = new WeakReference<>(null);
    WeakReference<TouchInterceptor> interceptorRef = new WeakReference<>(null);
    WeakReference<ScrollCallback> scrollListenerRef = new WeakReference<>(null);

    private RecyclerView.OnItemTouchListener touchListener = new RecyclerTouchListener(this);

    RecyclerView.OnScrollListener scrollListener = new RecyclerScrollListener(this);

    GestureDetector gestureDetector;

    public RecyclerClickHandler(RecyclerView recyclerView, Object listener) {
        recyclerRef = new WeakReference<>(recyclerView);

        // This one detector serves both tap detection in RecyclerTouchListener and long presses in
        // RecyclerLongPressListener.
        gestureDetector = new GestureDetector(recyclerView.getContext(), new RecyclerLongPressListener(this));

        if (listener instanceof ClickCallback) {
            setClickListener((ClickCallback) listener);

            // The interceptor is used only for a listener that also handles clicks.
            if (listener instanceof TouchInterceptor) {
                interceptorRef = new WeakReference<>((TouchInterceptor) listener);
            }
        }

        // The detector is fed only by the item touch listener that is registered for a
        // ClickCallback, so a listener that implements LongClickCallback alone receives no long
        // presses.
        if (listener instanceof LongClickCallback) {
            longClickListenerRef = new WeakReference<>((LongClickCallback) listener);
        }

        if (listener instanceof ScrollCallback) {
            setScrollListener((ScrollCallback) listener);
        }
    }

    private void setClickListener(ClickCallback listener) {
        clickListenerRef = new WeakReference<>(listener);

        RecyclerView recyclerView = recyclerRef.get();
        // The callback is stored even when the view has already been collected; there is just
        // nothing to attach to.
        if (recyclerView == null) {
            return;
        }

        if (listener != null) {
            recyclerView.addOnItemTouchListener(touchListener);
        } else {
            recyclerView.removeOnItemTouchListener(touchListener);
        }
    }

    private void setScrollListener(ScrollCallback listener) {
        scrollListenerRef = new WeakReference<>(listener);

        RecyclerView recyclerView = recyclerRef.get();
        if (recyclerView == null) return;

        // setOnScrollListener replaces any single scroll listener set elsewhere on this view.
        recyclerView.setOnScrollListener(scrollListener);
        // Posted so the callback gets one initial report of the view's scroll offsets once the
        // current UI work is done, before any scrolling.
        recyclerView.post(new ScrollPositionRunnable(this, recyclerView));
    }
}
