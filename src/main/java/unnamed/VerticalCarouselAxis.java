/*
 * Vertical-axis strategy for a CarouselLayoutManager: item masks span the full width and are
 * trimmed along y. Masks are clipped and snapped against the top and bottom of the bounds, and
 * children are laid out and moved by their top edge. The start, end and maximum scroll offsets are
 * read from the layout manager.
 */
package unnamed;

import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.carousel.CarouselLayoutManager;

public final class VerticalCarouselAxis extends CarouselAxis {
    public final CarouselLayoutManager layoutManager;

    public VerticalCarouselAxis(CarouselLayoutManager carouselLayoutManager) {
        super(1);
        this.layoutManager = carouselLayoutManager;
    }

    @Override
    public final RectF createRect(float height, float width, float margin, float size) {
        // e.g. height 100, width 50 and margin 10 give the rect (0, 10, 50, 90).
        return new RectF(0.0f, margin, width, height - margin);
    }

    @Override
    public final void adjustBounds(RectF rect, RectF mask, RectF bounds) {
        float maskTop = mask.top;
        float boundsTop = bounds.top;
        // Only when the mask straddles bounds.top: e.g. mask 5..40 and bounds.top 20 push rect.top
        // and mask.top down by 15.
        if (maskTop < boundsTop && mask.bottom > boundsTop) {
            float delta = boundsTop - maskTop;
            rect.top += delta;
            mask.top += delta;
        }
        float maskBottom = mask.bottom;
        float boundsBottom = bounds.bottom;
        // Mirror of the top case: a mask crossing bounds.bottom loses the overflow at its bottom,
        // but never moves above its top; e.g. mask 30..60 with bounds.bottom 50 ends at 50.
        if (maskBottom > boundsBottom && mask.top < boundsBottom) {
            float overflow = maskBottom - boundsBottom;
            rect.bottom = Math.max(rect.bottom - overflow, rect.top);
            mask.bottom = Math.max(mask.bottom - overflow, mask.top);
        }
    }

    @Override
    public final void snapBounds(RectF rect, RectF mask, RectF bounds) {
        // A mask wholly above bounds.top pulls rect.bottom to its floor minus 1 and keeps top at
        // or below it, e.g. 12.4 becomes 11; a mask wholly below bounds.bottom pushes rect.top to
        // its ceiling plus 1 in the same way.
        if (mask.bottom <= bounds.top) {
            rect.bottom = ((float) Math.floor(rect.bottom)) - 1.0f;
            rect.top = Math.min(rect.top, rect.bottom);
        }
        if (mask.top >= bounds.bottom) {
            rect.top = ((float) Math.ceil(rect.top)) + 1.0f;
            rect.bottom = Math.max(rect.top, rect.bottom);
        }
    }

    @Override
    public final void offsetChild(View view, Rect rect, float offset, float target) {
        // Moves the view so that rect.top plus offset lands on target; e.g. top 40, offset 10 and
        // target 80 shift it by 30, and the int cast truncates fractions.
        view.offsetTopAndBottom((int) (target - (rect.top + offset)));
    }

    @Override
    public final int getStartOffset() {
        return this.layoutManager.o_2;
    }

    @Override
    public final int getEndOffset() {
        return this.layoutManager.E();
    }

    @Override
    public final int getMaxScrollOffset() {
        RecyclerView.LayoutManager layoutManager = this.layoutManager;
        return layoutManager.n - layoutManager.F();
    }

    @Override
    public final int getStartPadding() {
        return 0;
    }

    @Override
    public final int getEndPadding() {
        return 0;
    }

    @Override
    public final void layoutChild(View view, int top, int bottom) {
        int left = this.layoutManager.E();
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        RecyclerView.LayoutManager.O(view, left, top, RecyclerView.LayoutManager.B(view) + layoutParams.leftMargin + layoutParams.rightMargin + left, bottom);
    }
}
