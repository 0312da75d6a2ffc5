/*
 * Keeps a thread-safe queue of pooled connections, plus a task queue from the runner and a named
 * cleanup task. acquireConnection walks the queue, locking each connection while testing it, and
 * attaches the first fitting one to the call. pruneAndCountAllocations removes call references
 * whose targets were garbage-collected, logs each as a leak, marks the connection for no new uses,
 * and returns how many live references remain.
 */
package unnamed;

import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.TimeUnit;

public final class ConnectionPool {
    public final long keepAliveNanos;
    public final TaskQueue routeDatabase;
    public final CleanupTask cleanupTask;
    public final ConcurrentLinkedQueue<Connection> connections;
    public ConnectionPool(TaskRunner taskRunner) {
        taskRunner.getClass();
        TimeUnit.MINUTES.getClass();
        // Five minutes in nanoseconds: 5 × 60,000,000,000 = 300,000,000,000.
        keepAliveNanos = 5L * 60000000000L;
        routeDatabase = taskRunner.newQueue();
        cleanupTask = new CleanupTask(this, StringUtil.combine(" ConnectionPool", HttpUtil.clientName));
        connections = new ConcurrentLinkedQueue<>();
    }

    public final boolean acquireConnection(Address address, Call call, ArrayList routes, boolean requireMultiplexed) {
        boolean multiplexed;
        Iterator<Connection> iterator = this.connections.iterator();
        while (true) {
            if (!iterator.hasNext()) {
                return false;
            }
            Connection connection = iterator.next();
            connection.getClass();
            synchronized(connection) {
                // With requireMultiplexed set, connections without a multiplexer are skipped;
                // continue leaves the synchronized block, so the lock is released.
                if (requireMultiplexed) {
                    multiplexed = connection.multiplexer != null;
                    if (!multiplexed) {
                        continue;
                    }
                }
                if (connection.isEligible(address, routes)) {
                    call.attach(connection);
                    return true;
                }
            }
        }
    }


    public final int pruneAndCountAllocations(Connection connection, long now) {
        byte[] bytes = HttpUtil.emptyByteArray;
        ArrayList references = connection.calls;
        int i = 0;
        // The index moves only past live references, because removing element i shifts the next
        // one into slot i.
        while (i < references.size()) {
            Reference reference = (Reference) references.get(i);
            if (reference.get() != null) {
                i++;
            } else {
                Call.CallReference callReference = (Call.CallReference) reference;
                String str = "A connection to " + connection.route.address.url + " was leaked. Did you forget to close a response body?";
                Logger logger = Logger.current;
                Logger.current.logLeak(callReference.callStackTrace, str);
                references.remove(i);
                connection.noNewUses = true;
                if (references.isEmpty()) {
                    // Backdating the idle time by keepAliveNanos makes the connection appear to
                    // have been idle for a full keep-alive period already.
                    connection.idleAtNanos = now - this.keepAliveNanos;
                    return 0;
                }
            }
        }
        return references.size();
    }

}
