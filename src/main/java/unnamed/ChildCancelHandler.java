/*
 * Propagates cancellation between two jobs: childCancelled decides how a failing child affects the
 * job from getParentJob(), and invoke, used as a completion callback, forwards its cause to
 * onCancelled, which cancels the stored job.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public final class ChildCancelHandler extends JobNode implements ChildHandle {
    public final Job job;

    public ChildCancelHandler(Job parent) {
        this.job = parent;
    }

    @Override
    public final boolean childCancelled(Throwable cause) {
        Job parentJob = getParentJob();
        // A CancellationException is accepted without touching the parent; any other cause cancels
        // the parent, and the result is true only when cancelWith succeeds and the parent handles
        // exceptions.
        if (cause instanceof CancellationException) {
            return true;
        } else {
            return parentJob.cancelWith(cause) && parentJob.handlesExceptions();
        }
    }

    @Override
    public final Object invoke(Object cause) {
        onCancelled((Throwable)cause);
        return ActivityLauncher.UNIT;
    }

    // cancels the attached job with this node's job as the cause
    @Override
    public final void onCancelled(Throwable cause) {
        job.cancelWith(getParentJob());
    }
}
