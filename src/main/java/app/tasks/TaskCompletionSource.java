/*
 * Producer side of a task: it owns one TaskImpl, forwards each setter to it, and getTask always
 * returns that same instance.
 */
package app.tasks;

public class TaskCompletionSource<TResult> {
    private final TaskImpl<TResult> task = new TaskImpl<>();

    public void setResult(TResult result) {
        this.task.setResult(result);
    }

    public boolean trySetResult(TResult result) {
        return this.task.trySetResult(result);
    }

    public void setException(Exception exception) {
        this.task.setException(exception);
    }

    public boolean trySetException(Exception exception) {
        return this.task.trySetException(exception);
    }

    public Task<TResult> getTask() {
        return this.task;
    }
}
