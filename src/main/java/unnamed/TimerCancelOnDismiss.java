/*
 * Dismiss listener that cancels the given Timer when the dialog closes, dropping any tasks still
 * scheduled on it.
 */
package unnamed;

import android.content.DialogInterface;

import java.util.Timer;

public final class TimerCancelOnDismiss implements DialogInterface.OnDismissListener {
    public final Timer timer;

    public TimerCancelOnDismiss(Timer timer) {
        this.timer = timer;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        this.timer.cancel();
    }
}
