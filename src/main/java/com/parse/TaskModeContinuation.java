/*
 * Holds only a mode and sends the completed task to OfflineQueryLogic$2.onTaskFinished for mode 0,
 * to ParseSQLiteDatabase.onTaskResolved for mode 1, and to onTaskReady for every other value.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

/** Runs one of several task callbacks, chosen by {@code mode}. */
public final class TaskModeContinuation implements Continuation {
  public final int mode;

  public TaskModeContinuation(int mode) {
    this.mode = mode;
  }

  @Override
  public final Object then(Task task) {
    switch (mode) {
      case 0:
        return OfflineQueryLogic$2.onTaskFinished(task);
      case 1:
        return ParseSQLiteDatabase.onTaskResolved(task);
    }
    return ParseSQLiteDatabase.onTaskReady(task);
  }
}
