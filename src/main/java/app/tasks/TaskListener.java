/*
 * Internal callback that ListenerQueue calls with the finished task.
 */
package app.tasks;

interface TaskListener<TResult> {
    void onComplete(Task<TResult> task);
}
