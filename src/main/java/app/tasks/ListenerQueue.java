/*
 * Queues TaskListeners and, on dispatch, calls each one once in insertion order, removing it as it
 * goes.
 */
package app.tasks;

import java.util.ArrayDeque;
import java.util.Queue;

final class ListenerQueue<TResult> {
    private final Object lock = new Object();
    private Queue<TaskListener<TResult>> pending;
    /**
     * True while one dispatch call is draining; any other call, even from inside a listener,
     * returns at once and the running loop picks up what was added.
     */
    private boolean running;

    public final void addListener(TaskListener<TResult> listener) {
        synchronized (this.lock) {
            if (this.pending == null) {
                this.pending = new ArrayDeque<>();
            }

            this.pending.add(listener);
        }
    }

    public final void dispatch(Task<TResult> task) {
        synchronized (this.lock) {
            if (this.pending == null || this.running) {
                return;
            }

            this.running = true;
        }

        while (true) {
            TaskListener<TResult> listener;

            synchronized (this.lock) {
                listener = this.pending.poll();
                if (listener == null) {
                    this.running = false;
                    return;
                }
            }

            // Called outside the lock so a listener can add more listeners.
            listener.onComplete(task);
        }
    }
}
