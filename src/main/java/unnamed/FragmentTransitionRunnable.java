/*
 * Deferred call that, when run, passes the c fields of the two stored objects, the pop flag and
 * the callback to FragmentTransition.startTransitions, and changes none of them.
 */
package unnamed;

public final class FragmentTransitionRunnable implements Runnable {

    public final boolean isPop;
    public final androidx.fragment.app.u.b from;
    public final androidx.fragment.app.u.b to;
    public final TransitionCallback callback;

    public FragmentTransitionRunnable(androidx.fragment.app.u.b from, androidx.fragment.app.u.b to, boolean isPop, TransitionCallback callback) {
        this.from = from;
        this.to = to;
        this.isPop = isPop;
        this.callback = callback;
    }

    @Override
    public void run() {
        FragmentTransition.startTransitions(this.from.c, this.to.c, this.isPop, this.callback);
    }
}
