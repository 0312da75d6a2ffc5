/*
 * Runs on the listener's executor and hands one task to the wrapped OnCompleteListener.
 */
package app.tasks;

final class CompleteRunnable implements Runnable {
    private final ExecutorListener wrapper;
    private final Task task;

    CompleteRunnable(ExecutorListener wrapper, Task task) {
        this.wrapper = wrapper;
        this.task = task;
    }

    @Override
    public final void run() {
        // The null check is repeated under the shared lock because this runs later than
        // ExecutorListener's check.
        synchronized (this.wrapper.lock) {
            if (this.wrapper.listener != null) {
                this.wrapper.listener.onComplete(this.task);
            }

        }
    }
}
