/*
 * Shows a clear-text end icon on a text input layout while the edit text or the icon has focus and
 * the field holds text. refreshIconState and onVisibilityChanged split the work by whether the end
 * layout has suffix text: without a suffix the icon follows the content check, and with one it
 * follows the visibility passed in. Both paths go through setIconVisible, which starts either the
 * combined show set or the hide animator. initAnimators must run before setIconVisible, because
 * showAnimator and hideAnimator stay null until then.
 */
package unnamed;

import android.animation.AnimatorSet;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvenix.sportsman.R;

public final class ClearTextEndIcon extends AnimatedHolder {
    public final TaggedClickListener clearClickListener = new TaggedClickListener(0, this);
    /**
     * One listener instance serves both the edit text and the icon, so focus changes on either one
     * reach the same object.
     */
    public final FocusChangeHandler focusChangeListener = new FocusChangeHandler(this);
    public final int shortDuration;
    public final int longDuration;
    public final TimeInterpolator linearInterpolator;
    public final TimeInterpolator emphasizedInterpolator;

    public EditText editText;
    @Nullable public AnimatorSet showAnimator;
    public ValueAnimator hideAnimator;

    public ClearTextEndIcon(@NonNull final com.google.android.material.textfield.a textInputLayout) {
        super(textInputLayout);
        shortDuration = MotionDurations.resolve(textInputLayout.getContext(), R.attr.motionDurationShort3, 100);
        longDuration = MotionDurations.resolve(textInputLayout.getContext(), R.attr.motionDurationShort3, 150);
        linearInterpolator = MotionInterpolators.resolve(textInputLayout.getContext(), R.attr.motionEasingLinearInterpolator, Interpolators.LINEAR);
        emphasizedInterpolator =
                MotionInterpolators.resolve(textInputLayout.getContext(), R.attr.motionEasingEmphasizedInterpolator, Interpolators.EMPHASIZED);
    }

    @Override
    public final void refreshIconState() {
        boolean hasSuffix = endLayout.suffixText != null;
        if (hasSuffix) {
            return;
        }

        setIconVisible(hasEditTextContent());
    }

    @Override
    public final int getContentDescriptionResId() {
        return R.string.clear_text_end_icon_content_description;
    }

    @Override
    public final int getIconDrawableResId() {
        return R.drawable.mtrl_ic_cancel;
    }

    @Override
    public final View.OnFocusChangeListener getEditTextFocusListener() {
        return focusChangeListener;
    }

    @Override
    public final View.OnClickListener getIconClickListener() {
        return clearClickListener;
    }

    @Override
    public final View.OnFocusChangeListener getIconFocusListener() {
        return focusChangeListener;
    }

    @Override
    public final void onEditTextAttached(@NonNull EditText editText) {
        this.editText = editText;
        // The starting visibility is set on the layout directly rather than through
        // setIconVisible, so no animation plays here.
        textInputLayout.setEndIconVisible(hasEditTextContent());
    }

    @Override
    public final void onVisibilityChanged(boolean visible) {
        // This acts only when suffix text is present, which is the opposite case from
        // refreshIconState.
        boolean hasSuffix = endLayout.suffixText != null;
        if (!hasSuffix) {
            return;
        }
        setIconVisible(visible);
    }

    @Override
    public final void initAnimators() {
        // The show set runs this 0.8-to-1 animator on the emphasized curve over longDuration
        // together with a linear 0-to-1 animator over shortDuration.
        ValueAnimator cancelButtonAnimator = ValueAnimator.ofFloat(0.8f, 1f);
        cancelButtonAnimator.setInterpolator(emphasizedInterpolator);
        cancelButtonAnimator.setDuration(longDuration);
        cancelButtonAnimator.addUpdateListener(new AnimationUpdateListener(this, 0));

        ValueAnimator alphaAnimator = ValueAnimator.ofFloat(0f, 1f);
        alphaAnimator.setInterpolator(linearInterpolator);
        alphaAnimator.setDuration(shortDuration);
        alphaAnimator.addUpdateListener(new FadeUpdateListener(this));

        showAnimator = new AnimatorSet();
        showAnimator.playTogether(cancelButtonAnimator, alphaAnimator);
        showAnimator.addListener(new ShowAnimatorListener(this));

        // The hide animator runs only a linear 1-to-0 pass over shortDuration, with the same
        // update listener type as the show fade.
        hideAnimator = ValueAnimator.ofFloat(1f, 0f);
        hideAnimator.setInterpolator(linearInterpolator);
        hideAnimator.setDuration(shortDuration);
        hideAnimator.addUpdateListener(new FadeUpdateListener(this));

        hideAnimator.addListener(
                new TaggedAnimatorListener(1, this));
    }

    @Override
    public final void scheduleUpdate() {
        // The post defers the update until the edit text's queue runs it. Without an attached edit
        // text, nothing is scheduled.
        if (editText != null) {
            editText.post(
                    new TaggedRunnable(0, this));
        }
    }

    public final void setIconVisible(boolean visible) {
        // Skip the animation when the icon is already in the requested state
        boolean wasActivated = endLayout.isEndIconVisible() == visible;
        // A show request is ignored while the show set is already running, but a hide request
        // always restarts. Calling end right after start jumps to the final values without visible
        // motion.
        if (visible && !showAnimator.isRunning()) {
            hideAnimator.cancel();
            showAnimator.start();
            if (wasActivated) {
                showAnimator.end();
            }
        } else if (!visible) {
            showAnimator.cancel();
            hideAnimator.start();
            if (wasActivated) {
                hideAnimator.end();
            }
        }
    }

    public final boolean hasEditTextContent() {
        // This is false until onEditTextAttached has run. Focus on the icon alone also counts, as
        // long as the field text is non-empty.
        return editText != null
                && (editText.hasFocus() || endIconView.hasFocus())
                && editText.getText().length() > 0;
    }
}
