/*
 * Extends ScopedTask with a volatile flag that markThreadLocalSet raises, and afterResume passes
 * the resumed state to CoreHelpers.handleResult only while the flag is still clear.
 */
package unnamed;

public final class SingleSlotSubscriber<T>
        extends ScopedTask<T> {

    private volatile boolean threadLocalIsSet;

    public final void checkThreadLocal() {
        if (threadLocalIsSet) {
            throw null;
        }
        throw null;
    }

    public final void markThreadLocalSet() {
        threadLocalIsSet = true;
        throw null;
    }

    @Override
    public final void afterResume(Object state) {
        if (!threadLocalIsSet) {
            CoreHelpers.handleResult(state);
            throw null;
        }
        throw null;
    }
}
