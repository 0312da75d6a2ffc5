/*
 * Singleton dispatcher that ignores the coroutine context and hands every runnable to the shared
 * default scheduler at default priority.
 */
package unnamed;

public final class IoDispatcher extends RemoteValue {
    public static final IoDispatcher instance = new IoDispatcher();

    @Override
    public final void dispatch(CoroutineContext context, Runnable runnable) {
        SharedScheduler defaultScheduler = SharedScheduler.DEFAULT;
        SchedulingPriority priority = SchedulerConstants.DEFAULT_PRIORITY;
        defaultScheduler.scheduler.schedule(runnable, priority);
    }
}
