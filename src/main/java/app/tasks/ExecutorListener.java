/*
 * Adapts an OnCompleteListener to TaskListener by posting a CompleteRunnable to the given
 * executor; lock and listener are shared with that runnable.
 */
package app.tasks;

import java.util.concurrent.Executor;

final class ExecutorListener<TResult> implements TaskListener<TResult> {
    final Object lock = new Object();
    private final Executor executor;
    OnCompleteListener<TResult> listener;

    public ExecutorListener(Executor executor, OnCompleteListener<TResult> listener) {
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    public final void onComplete(Task<TResult> task) {
        synchronized (this.lock) {
            if (this.listener == null) {
                return;
            }
        }

        // Posted after the lock is released.
        this.executor.execute(new CompleteRunnable(this, task));
    }
}
