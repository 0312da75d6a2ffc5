/*
 * Read-only view of an asynchronous result: register completion listeners, query success or the
 * stored exception.
 */
package app.tasks;

import java.util.concurrent.Executor;

public abstract class Task<TResult> {
    public abstract Task<TResult> addOnCompleteListener(Executor executor, OnCompleteListener<TResult> listener);

    public abstract boolean isSuccessful();

    public abstract Exception getException();
}
