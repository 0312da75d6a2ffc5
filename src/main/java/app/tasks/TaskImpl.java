/*
 * Single-assignment task: the first setter marks it complete under the lock and records a result
 * or exception, then drains the ListenerQueue after releasing the lock. The set variants fail
 * through Preconditions.checkState on a second completion; the trySet variants return false and
 * leave the first outcome in place. Listeners added after completion still run because
 * addOnCompleteListener drains again.
 */
package app.tasks;

import com.google.android.gms.common.internal.Preconditions;

import java.util.concurrent.Executor;

final class TaskImpl<TResult> extends Task<TResult> {
    private final Object lock = new Object();
    private final ListenerQueue<TResult> queue = new ListenerQueue<>();
    private boolean complete;
    private volatile boolean cancelled;
    private TResult result;
    private Exception exception;

    private final void checkNotComplete() {
        Preconditions.checkState(!this.complete, "Task is already complete");
    }

    /**
     * Reads complete under the lock but dispatches after releasing it, like the setters.
     */
    private final void dispatchIfComplete() {
        synchronized (this.lock) {
            if (!this.complete) {
                return;
            }
        }

        this.queue.dispatch(this);
    }

    @Override
    public final Exception getException() {
        synchronized (this.lock) {
            return this.exception;
        }
    }

    @Override
    public final boolean isSuccessful() {
        synchronized (this.lock) {
            // Example: after setResult(null) this is true, since a null result still counts; after
            // setException(e) it is false.
            return this.complete && !this.cancelled && this.exception == null;
        }
    }

    @Override
    public final Task<TResult> addOnCompleteListener(Executor executor, OnCompleteListener<TResult> listener) {
        // Queued before the completion check, so a listener added while another thread completes
        // the task is reached by one of the two dispatch calls.
        this.queue.addListener(new ExecutorListener(executor, listener));
        this.dispatchIfComplete();
        return this;
    }

    public final boolean trySetResult(TResult result) {
        synchronized (this.lock) {
            if (this.complete) {
                return false;
            } else {
                this.complete = true;
                this.result = result;
            }
        }

        this.queue.dispatch(this);
        return true;
    }

    public final void setResult(TResult result) {
        synchronized (this.lock) {
            this.checkNotComplete();
            this.complete = true;
            this.result = result;
        }

        this.queue.dispatch(this);
    }

    public final boolean trySetException(Exception exception) {
        // Rejecting null keeps exception == null meaning success in isSuccessful.
        Preconditions.checkNotNull(exception, "Exception must not be null");
        synchronized (this.lock) {
            if (this.complete) {
                return false;
            } else {
                this.complete = true;
                this.exception = exception;
            }
        }

        this.queue.dispatch(this);
        return true;
    }

    public final void setException(Exception exception) {
        Preconditions.checkNotNull(exception, "Exception must not be null");
        synchronized (this.lock) {
            this.checkNotComplete();
            this.complete = true;
            this.exception = exception;
        }

        this.queue.dispatch(this);
    }
}
