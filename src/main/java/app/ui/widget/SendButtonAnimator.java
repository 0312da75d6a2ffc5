/*
 * Drives a send button built as a ViewAnimator whose children serve as states: index 0 idle, 1
 * while sending, 2 on success and 3 on error. showSending disables the button and fades to the
 * sending child. showDone and showError switch to their own child and post a runnable that returns
 * to child 0 and enables the button again after 1500 ms. shake plays an error animation without
 * changing the state.
 */
package app.ui.widget;

import android.graphics.Color;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ViewAnimator;

import app.core.AnimIds;
import app.core.DrawableIds;
import app.core.ViewIds;
import app.data.parse.CloudSession;

import com.talvenix.sportsprofile.utils.IconCache;

public class SendButtonAnimator {

  public SendButtonAnimator(View view) {
    input = (EditText) view.findViewById(ViewIds.text);
    switcher = (ViewAnimator) view.findViewById(ViewIds.send);
    ImageView imageSend = (ImageView) view.findViewById(ViewIds.image_send);
    imageSend.setImageDrawable(IconCache.getTintedDrawable(DrawableIds.send, Color.WHITE));
    ImageView imageDone = (ImageView) view.findViewById(ViewIds.image_done);
    imageDone.setImageDrawable(IconCache.getTintedDrawable(DrawableIds.done, Color.WHITE));
    ImageView imageError = (ImageView) view.findViewById(ViewIds.image_error);
    imageError.setImageDrawable(IconCache.getTintedDrawable(DrawableIds.error, Color.WHITE));
  }

  ViewAnimator switcher;
  private EditText input;

  public void shake() {
    // Only animates the switcher; the displayed child and the enabled flag are left unchanged.
    switcher.startAnimation(AnimationUtils.loadAnimation(CloudSession.getContext(), AnimIds.shake_error));
  }

  public void showError() {
    // Child 3 is the error state; the runnable shows child 0 after 1500 ms and undoes the disable
    // from showSending.
    switcher.setDisplayedChild(3);
    switcher.postDelayed(new ResetSendButtonDelayedRunnable(this), 1500);
  }

  public void showSending() {
    // While disabled the switcher delivers no clicks, and only the posted reset runnables enable
    // it again.
    switcher.setEnabled(false);
    // The fade animations apply only to the switch into the sending child. They are replaced by
    // slide animations right after it, so later switches to done, error or back to idle slide
    // instead.
    switcher.setInAnimation(CloudSession.getContext(), android.R.anim.fade_in);
    switcher.setOutAnimation(CloudSession.getContext(), android.R.anim.fade_out);
    switcher.setDisplayedChild(1);
    switcher.setInAnimation(CloudSession.getContext(), android.R.anim.slide_in_left);
    switcher.setOutAnimation(CloudSession.getContext(), android.R.anim.slide_out_right);
  }

  public void showDone() {
    // Child 2 is the done state; the reset to child 0 follows 1500 ms later.
    switcher.setDisplayedChild(2);
    switcher.postDelayed(new ResetSendButtonRunnable(this), 1500);
  }

}
