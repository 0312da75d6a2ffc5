/*
 * Implements EventScheduler by wrapping each request in an EventDispatchTask and handing it to the
 * executor, so schedule returns at once and the work runs on the executor's thread. The task
 * receives this scheduler, which gives it the lookup, queue, records and guard held here. The
 * logger is keyed to EventRuntime's class name.
 */
package unnamed;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

public final class DefaultScheduler implements EventScheduler {
    public static final Logger LOGGER = Logger.getLogger(EventRuntime.class.getName());
    public final Executor executor;
    public final BackendLookup storage;
    public final WorkQueue uploader;
    public final EventRecords scheduler;
    public final SyncGuard clock;

    public DefaultScheduler(Executor executor, BackendLookup backendRegistry, WorkQueue uploader, EventRecords syncScheduler, SyncGuard clock) {
        this.executor = executor;
        this.storage = backendRegistry;
        this.uploader = uploader;
        this.scheduler = syncScheduler;
        this.clock = clock;
    }

    @Override
    public final void schedule(TransportTarget context, EventPayload eventInternal, Preconditions callback) {
        executor.execute(new EventDispatchTask(this, context, callback, eventInternal));
    }
}
