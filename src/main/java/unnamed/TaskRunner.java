/*
 * Runs tasks from named queues on an unbounded cached thread pool. Each TaskQueue has at most one
 * active task. A queue sits in readyQueues while it has future tasks and nothing active, and in
 * executingQueues while a task runs. nextTask picks a due task or lets one thread wait for the
 * earliest deadline, runTask executes it, and completeTask reschedules it and puts the queue back
 * among ready ones. This runner's monitor guards the lists and flags and also serves wait and
 * notify.
 */
package unnamed;

import java.util.ArrayList;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.logging.Logger;

public final class TaskRunner {
    public static final Logger logger;
    public static final TaskRunner instance;

    static {
        String s = Strings.concat(" TaskRunner", Defaults.EMPTY_ARGS);
        NamedThreadFactory factory = new NamedThreadFactory(s, true);
        ThreadPoolBackend backend = new ThreadPoolBackend(factory);
        instance = new TaskRunner(backend);
        Logger taskLogger = Logger.getLogger(TaskRunner.class.getName());
        taskLogger.getClass();
        logger = taskLogger;
    }

    public final TaskRunnable runner;
    public final ArrayList readyQueues;
    public final ArrayList executingQueues;
    public int nextTaskId;
    public final ThreadPoolBackend backend;
    public long awaitDeadline;
    public boolean waiting;

    public TaskRunner(ThreadPoolBackend backend) {
        this.backend = backend;
        this.nextTaskId = 10000;
        this.executingQueues = new ArrayList();
        this.readyQueues = new ArrayList();
        this.runner = new TaskRunnable(0, this);
    }

    /**
     * Renames the thread to the task's name while it runs. runOnce returns the delay to the next
     * run, or -1 for none. A throwing task is completed with -1 and its exception rethrown, and
     * the thread name is restored on both paths.
     */
    public void runTask(Task task) {

        byte[] emptyBytes = Defaults.EMPTY_BYTES;
        Thread thread = Thread.currentThread();
        String name = thread.getName();
        thread.setName(task.name);
        long delayNanos;
        try {
            delayNanos = task.runOnce();
        } catch (Throwable e) {
            synchronized (this) {
                completeTask(task, -1L);
            }
            thread.setName(name);
            throw e;
        }
        synchronized (this) {
            completeTask(task, delayNanos);
        }
        thread.setName(name);
    }

    /**
     * Must be called holding this runner's lock, since notify otherwise throws
     * IllegalMonitorStateException. A queue with an active task is skipped because completeTask
     * handles it. A waiting thread is woken to recompute its deadline, and with no thread waiting
     * a new worker is started.
     */
    public void scheduleQueue(TaskQueue queue) {

        queue.getClass();
        byte[] emptyBytes = Defaults.EMPTY_BYTES;
        Task task = queue.activeTask;
        if (task == null) {
            ArrayList queues = queue.futureTasks;
            if (queues.isEmpty()) {
                ArrayList readyQueues = this.readyQueues;
                readyQueues.remove(queue);
            } else {
                ArrayList readyQueues2 = this.readyQueues;
                if (!readyQueues2.contains(queue)) {
                    readyQueues2.add(queue);
                }
            }
        }
        if (this.waiting) {
            notify();
        } else {
            TaskRunnable runner = this.runner;
            backend.execute(runner);
        }
    }

    public TaskQueue newQueue() {

        String name;
        synchronized (this) {
            int n = nextTaskId;
            nextTaskId = n + 1;
            name = Strings.format(n, "Q");
        }
        return new TaskQueue(this, name);
    }

    /**
     * Must be called holding the lock, as wait requires. Returns a due task, or null when nothing
     * is queued or when nothing is due and another thread is already waiting.
     */
    public Task nextTask() {

        byte[] emptyBytes = Defaults.EMPTY_BYTES;

        while (true) {
            ArrayList readyQueues = this.readyQueues;
            if (readyQueues.isEmpty()) {
                return null;
            }
            long now = System.nanoTime();
            long minDelayNanos = Long.MAX_VALUE;
            Task readyTask = null;
            boolean multipleReadyTasks = false;
            for (int index = 0, size = readyQueues.size(); index < size; ++index) {
                TaskQueue queue = (TaskQueue) readyQueues.get(index);
                Task task = (Task) queue.futureTasks.get(0);
                long nextExecuteNanos = task.nextExecuteNanos;
                long delayNanos = Math.max(0L, nextExecuteNanos - now);

                if (delayNanos > 0L) {
                    minDelayNanos = Math.min(delayNanos, minDelayNanos);
                } else if (readyTask != null) {
                    multipleReadyTasks = true;
                    break;
                } else {
                    readyTask = task;
                }
            }

            ArrayList executingQueues = this.executingQueues;
            if (readyTask != null) {
                readyTask.nextExecuteNanos = -1L;
                TaskQueue queue = readyTask.queue;
                queue.getClass();
                queue.futureTasks.remove(readyTask);
                readyQueues.remove(queue);
                queue.activeTask = readyTask;
                executingQueues.add(queue);
                byte[] emptyBytes2 = Defaults.EMPTY_BYTES;
                if (multipleReadyTasks) {
                    TaskRunnable runner = this.runner;
                    backend.execute(runner);
                } else if (!this.waiting && !readyQueues.isEmpty()) {
                    TaskRunnable runner = this.runner;
                    backend.execute(runner);
                }
                return readyTask;
            }
            if (this.waiting) {
                // The waiting thread is woken only if the new earliest delay is sooner than the
                // deadline it sleeps toward.
                boolean newerDeadline = minDelayNanos < this.awaitDeadline - now;
                if (newerDeadline) {
                    notify();
                }
                return null;
            }
            this.waiting = true;
            this.awaitDeadline = now + minDelayNanos;
            try {
                // Object.wait takes millis plus extra nanos, so 2,500,000 ns splits into 2 ms and
                // 500,000 ns.
                long delayMillis = minDelayNanos / 1000000L;
                long delayNanos = minDelayNanos - (1000000L * delayMillis);
                if (delayMillis > 0L || minDelayNanos > 0L) {
                    wait(delayMillis, (int) delayNanos);
                }
            } catch (InterruptedException e) {
                for (int z = executingQueues.size() - 1; z >= 0; z--) {
                    TaskQueue queue = (TaskQueue) executingQueues.get(z);
                    queue.cancelAll();
                }
                for (int i2 = readyQueues.size() - 1; i2 >= 0; i2--) {
                    TaskQueue queue = (TaskQueue) readyQueues.get(i2);
                    queue.cancelAll();
                    if (queue.futureTasks.isEmpty()) {
                        readyQueues.remove(i2);
                    }
                }
                continue;
            } finally {
                this.waiting = false;
            }
        }
    }

    /**
     * The task must be its queue's active task. A rerun is scheduled only for a delay other than
     * -1, with no pending cancel and no shutdown, and the cancel request is cleared either way.
     */
    public void completeTask(Task task, long nextExecuteNanos) {

        byte[] emptyBytes = Defaults.EMPTY_BYTES;
        TaskQueue queue = task.queue;
        queue.getClass();
        if (queue.activeTask != task) {
            Utils.illegalState("Check failed.");
            return;
        }
        boolean cancelActiveTask = queue.cancelRequested;
        queue.cancelRequested = false;
        queue.activeTask = null;
        ArrayList executingQueues = this.executingQueues;
        executingQueues.remove(queue);
        if (nextExecuteNanos != -1L && !cancelActiveTask && !queue.shutdown) {
            queue.reschedule(task, nextExecuteNanos, true);
        }
        ArrayList futureTasks = queue.futureTasks;
        if (!futureTasks.isEmpty()) {
            ArrayList readyQueues = this.readyQueues;
            readyQueues.add(queue);
        }
    }

    @SuppressWarnings("unused")
    public static final class ThreadPoolBackend {
        public final ThreadPoolExecutor executor;

        public ThreadPoolBackend(NamedThreadFactory factory) {

            // Zero core threads, no thread limit and a SynchronousQueue mean each execute uses an
            // idle thread or creates a new one. Idle threads end after 60 seconds.
            SynchronousQueue<Runnable> queue = new SynchronousQueue<Runnable>();
            TimeUnit unit = TimeUnit.SECONDS;
            ThreadPoolExecutor executor = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60L, unit, queue, factory);
            this.executor = executor;
        }

        public void execute(TaskRunnable runnable) {

            this.executor.execute(runnable);
        }
    }
}
