/*
 * Runnable that picks its action by kind: kind 0 runs the argument as a Runnable and then releases
 * the target handle, whether or not the run threw; any other kind removes the argument from two
 * collections of the target.
 */
package unnamed;

public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;
    public DispatchRunnable(Object o, int i, Object obj) {
        this.kind = i;
        this.target = o;
        this.argument = obj;
    }

    @Override
    public final void run() {
        Object o = argument;
        switch (kind) {
             case 0:
                 TaskTracker.Handle handle = (TaskTracker.Handle) target;
                 Runnable runnable = (Runnable) o;
                 try {
                     runnable.run();
                     handle.release();
                     break;
                 } catch (Throwable th) {
                     // Releasing before rethrowing keeps the handle from staying held when the
                     // task fails.
                     handle.release();
                     throw th;
                 }
            default:
                androidx.fragment.app.u controller = (androidx.fragment.app.u) target;
                androidx.fragment.app.u.a operation = (androidx.fragment.app.u.a) o;
                controller.b_3.remove(operation);
                controller.c.remove(operation);
                break;
        }
    }
}
