/*
 * Feeds each animated float into the progress of the behavior's OutlineDrawable, flags its outline
 * and shadow paths for rebuild, and invalidates it so it redraws.
 */
package unnamed;

import android.animation.ValueAnimator;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class BottomSheetAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final BottomSheetBehavior bottomSheet;

    public BottomSheetAnimatorListener(BottomSheetBehavior bottomSheet) {
        this.bottomSheet = bottomSheet;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The animator must produce Float values; any other type makes this cast throw.
        float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        OutlineDrawable drawable = this.bottomSheet.i;
        if (drawable != null) {
            OutlineDrawable.State state = drawable.state;
            // Equal values are skipped, so frames that leave progress unchanged cause no path
            // rebuild or redraw.
            if (state.progress != floatValue) {
                state.progress = floatValue;
                drawable.pathDirty = true;
                drawable.shadowPathDirty = true;
                drawable.invalidateSelf();
            }
        }
    }
}
