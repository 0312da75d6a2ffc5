/*
 * Posted by SendButtonAnimator.showDone to bring the send switcher back to child 0 and enable it
 * again.
 */
package app.ui.widget;

class ResetSendButtonRunnable implements Runnable {

    final SendButtonAnimator controller;

    ResetSendButtonRunnable(SendButtonAnimator controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.switcher.setDisplayedChild(0);
        controller.switcher.setEnabled(true);
    }
}
