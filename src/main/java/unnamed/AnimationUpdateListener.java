/*
 * Applies each animation frame to the target's view. In mode 0 the target must be a
 * ClearTextEndIcon, and its view's X and Y scale are set from the animated float. Any other mode
 * treats the target as an AlphaHolder and sets its view's alpha.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

public final class AnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int mode;
    public final AnimatedHolder target;

    public AnimationUpdateListener(AnimatedHolder screenItem, int mode) {
        this.mode = mode;
        this.target = screenItem;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        switch (mode) {
            case 0: {
                ClearTextEndIcon endIcon = (ClearTextEndIcon) target;
                // The animator must produce Float values, since the unboxing cast throws on any
                // other type.
                float scale = (float) animation.getAnimatedValue();
                View child = endIcon.view;
                child.setScaleX(scale);
                child.setScaleY(scale);
                return;
            }
            default:
                AlphaHolder alphaHolder = (AlphaHolder) target;
                float alpha = (float) animation.getAnimatedValue();
                alphaHolder.view.setAlpha(alpha);
        }
    }
}
