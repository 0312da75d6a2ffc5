/*
 * Creates a java.util.logging Logger for a class on first use rather than at construction. The
 * volatile field gives a lock-free fast path once set, and the re-read under the lock means only
 * the first thread to get there stores the logger.
 */
package unnamed;

import java.util.logging.Logger;

public final class LazyLogger {
    public volatile Logger logger;
    public final Object lock = new Object();
    public final String name;

    public LazyLogger(Class<?> enclosingClass) {
        this.name = enclosingClass.getName();
    }

    public final Logger getLogger() {
        Logger result = this.logger;
        if (result == null) {
            synchronized (this.lock) {
                result = this.logger;
                if (result == null) {
                    result = Logger.getLogger(this.name);
                    this.logger = result;
                }
            }
        }

        return result;
    }
}
