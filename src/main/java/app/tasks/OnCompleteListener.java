/*
 * Public callback that receives a Task once it has a result or exception.
 */
package app.tasks;

public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
