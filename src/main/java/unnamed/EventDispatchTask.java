/*
 * Runnable holding one of two jobs, chosen by kind: kind 0, from the scheduler constructor, sends
 * a pending event through its registered backend into a persisting critical section; kind 1, from
 * the task constructor, hands a completion source, continuation and task to Task.d.
 */
package unnamed;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;
import com.parse.boltsinternal.TaskCompletionSource;

import java.util.logging.Logger;

public final class EventDispatchTask implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public EventDispatchTask(TaskCompletionSource taskCompletionSource, Continuation continuation, Task task) {
        this.kind = 1;
        this.first = taskCompletionSource;
        this.second = continuation;
        this.third = task;
    }

    public EventDispatchTask(DefaultScheduler defaultScheduler, EventContext context, Preconditions preconditions, PendingEvent event) {
        this.kind = 0;
        this.first = defaultScheduler;
        this.second = context;
        this.third = event;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Object third = this.third;
        Object second = this.second;
        Object first = this.first;
        switch (kind) {
            case 0: {
                DefaultScheduler defaultScheduler = (DefaultScheduler) first;
                EventContext context = (EventContext) second;
                String backendName = context.backendName;
                PendingEvent event = (PendingEvent) third;
                Logger logger = DefaultScheduler.LOGGER;
                try {
                    // An unknown backend name only logs a warning, and the event is not persisted.
                    EventBackend backend = defaultScheduler.backendRegistry.get(backendName);
                    if (backend == null) {
                        String message = "Transport backend '" + backendName + "' is not registered";
                        logger.warning(message);
                        new IllegalArgumentException(message);
                    } else {
                        // The event is decorated by its backend before PersistEventSection runs
                        // inside the guard's critical section.
                        PendingEvent decorated = backend.decorate(event);
                        defaultScheduler.guard.runCriticalSection(new PersistEventSection(defaultScheduler, context, decorated));
                    }
                } catch (Exception e) {
                    // Any Exception from lookup, decoration or the critical section is logged
                    // rather than thrown, so run returns normally.
                    logger.warning("Error scheduling event " + e.getMessage());
                }
                return;
            }
            // Every kind other than 0 takes this branch; only the Task constructor sets kind, to
            // 1.
            default:
                Task.d((TaskCompletionSource) first, (Continuation) second, (Task) third);
                return;
        }
    }
}
