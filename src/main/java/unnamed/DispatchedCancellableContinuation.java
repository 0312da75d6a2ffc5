/*
 * Wraps a continuation so that resuming it goes through a task dispatcher: the dispatcher either
 * runs it later, or it is queued on or run directly inside the current thread's event loop. The
 * resumed value waits in result until takeResult hands it out, and countOrElement is applied to
 * the thread context around each direct resume.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public final class DispatchedCancellableContinuation<T> extends DispatchedTaskBase<T> implements StackFrame, Resumable<T> {
    /**
     * Offset of the volatile field below, looked up once through Unsafe; any reflection failure is
     * rethrown unchecked through rethrow's generic cast.
     */
    public static final long reusableCancellableContinuationOffset;
    private volatile Object _reusableCancellableContinuation$volatile;
    public final TaskDispatcher dispatcher;
    public final BaseContinuation delegate;

    public Object result = Uninitialized.UNDEFINED;
    public final Object countOrElement;

    static {
        try {
            reusableCancellableContinuationOffset = UnsafeAccess.unsafe.objectFieldOffset(
                    DispatchedCancellableContinuation.class.getDeclaredField("_reusableCancellableContinuation$volatile"));
        } catch (Throwable ex) {
            throw rethrow(ex);
        }
    }

    public DispatchedCancellableContinuation(TaskDispatcher dispatcher, BaseContinuation continuation) {
        super(-1);
        this.dispatcher = dispatcher;
        this.delegate = continuation;
        // Folded once from the context at construction and reused for every direct resume.
        this.countOrElement = continuation.getContext().fold(0, ThreadContextCounter.INSTANCE);
    }

    @Override
    public final void cancelCompletedResult(Object cause, CancellationException exception) {
        if (cause instanceof CancellableResult) {
            throw null;
        }
    }

    @Override
    public final ExecutionContext getContext() {
        return delegate.getContext();
    }

    @Override
    public final Resumable<T> getDelegate() {
        return this;
    }

    @Override
    public final StackFrame getCallerFrame() {
        BaseContinuation delegate = this.delegate;
        if (delegate != null) {
            return delegate;
        }
        return null;
    }

    @Override
    public final void resumeWith(Object result) {
        BaseContinuation delegate = this.delegate;
        ExecutionContext context = delegate.getContext();
        Throwable exception = Results.exceptionOrNull(result);
        // A failed result is wrapped as FailedResult so the stored state keeps the exception.
        Object state = exception == null ? result : new FailedResult(exception, false);
        TaskDispatcher dispatcher = this.dispatcher;
        // When dispatch is needed, the state is stored with resume mode 0 and this object itself
        // is handed to the dispatcher as the task.
        if (dispatcher.isDispatchNeeded()) {
            this.result = state;
            this.resumeMode = 0;
            dispatcher.dispatch(context, this);
            return;
        }
        EventLoopCore eventLoop = ThreadLocalLoops.current();
        long useCount = eventLoop.useCount;
        // 4294967296 is 1L << 32, so this holds whenever the upper 32-bit half of useCount is
        // nonzero; the task is then appended to the loop's lazily created unconfined queue instead
        // of running nested.
        if (useCount >= 4294967296L) {
            this.result = state;
            this.resumeMode = 0;
            TaskDeque queue = eventLoop.unconfinedQueue;
            if (queue == null) {
                eventLoop.unconfinedQueue = queue = new TaskDeque();
            }
            queue.addLast(this);
            return;
        }
        eventLoop.incrementUseCount(true);
        try {
            ExecutionContext resumeContext = delegate.getContext();
            // The thread context is switched for the delegate's resume and restored in finally
            // even if the resume throws.
            Object oldValue = ThreadContexts.update(resumeContext, countOrElement);
            try {
                delegate.resumeWith(result);
            } finally {
                ThreadContexts.restore(resumeContext, oldValue);
            }
            // Drains queued unconfined tasks until processUnconfinedEvent reports none left.
            while (eventLoop.processUnconfinedEvent()) {
                // No-op
            }
        } catch (Throwable error) {
            try {
                handleFatalException(error, null);
            } catch (Throwable fatal) {
                // Decrements before rethrowing so the use count stays balanced on this path too.
                eventLoop.decrementUseCount();
                throw fatal;
            }
        }
        eventLoop.decrementUseCount();
    }

    @Override
    public final Object takeResult() {
        // Resets to UNDEFINED, so a second call without a new resume returns UNDEFINED.
        Object obj = this.result;
        this.result = Uninitialized.UNDEFINED;
        return obj;
    }

    @Override
    public final String toString() {
        return "DispatchedContinuation[" + this.dispatcher + ", " + CharUtils.toDebugString(this.delegate) + ']';
    }

    private static <E extends Throwable> RuntimeException rethrow(Throwable thrown) throws E {
        throw (E) thrown;
    }
}
