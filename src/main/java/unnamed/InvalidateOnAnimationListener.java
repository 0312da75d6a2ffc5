/*
 * On each animation frame, invalidates the parent of the owner's target view so it redraws; owner
 * must be a ResizeHost$ViewCallback or the cast fails.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

public final class InvalidateOnAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final ResizeCallback owner;

    public InvalidateOnAnimationListener(ResizeCallback owner, View view) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        ResizeHost$ViewCallback callback = (ResizeHost$ViewCallback) this.owner;
        View parent = (View) callback.this$0.targetView.getParent();
        parent.invalidate();
    }
}
