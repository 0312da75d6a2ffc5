/*
 * Carries no state beyond its mode and passes the finished task to one of four static callbacks,
 * three of them on ParseSQLiteDatabase. Values other than 0, 1 or 2 all select onTaskRun.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

/** Runs one of several task callbacks, chosen by {@code mode}. */
public final class TaskSourceContinuation implements Continuation {
  public final int mode;

  public TaskSourceContinuation(int mode) {
    this.mode = mode;
  }

  @Override
  public final Object then(Task task) {
    switch (mode) {
      case 0:
        return CachedCurrentUserController.onCurrentUserTaskFinished(task);
      case 1:
        return ParseSQLiteDatabase.onTaskFulfilled(task);
      case 2:
        return ParseSQLiteDatabase.onTaskConcluded(task);
    }
    return ParseSQLiteDatabase.onTaskRun(task);
  }
}
