/*
 * Runnable that hands its stored position to the owner item's listener. The listener is read when
 * the runnable runs rather than when it is created, and a null listener means nothing happens.
 */
package unnamed;

public final class PositionNotifier implements Runnable {
    public final PositionHost.Item owner;
    public final int position;

    public PositionNotifier(PositionHost.Item owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override // java.lang.Runnable
    public final void run() {
        PositionEvents.Listener listener = this.owner.listener;
        if (listener != null) {
            listener.onPosition(this.position);
        }
    }
}
