/*
 * Routes a completed task, with no captured values, to one of six static callbacks by mode, three
 * of which are on ParseSQLiteDatabase.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

/** Runs one of several task callbacks, chosen by {@code mode}. */
public final class UserTaskContinuation implements Continuation {
  public final int mode;

  public UserTaskContinuation(int mode) {
    this.mode = mode;
  }

  @Override
  public final Object then(Task task) {
    // Modes 0 to 4 are explicit. Mode 5 and any other value, such as -1, call
    // TaskQueue.onQueueTaskCompleted.
    switch (mode) {
      case 0:
        return CachedCurrentUserController.onCurrentUserTaskResult(task);
      case 1:
        return OfflineQueryLogic$4.onTaskCompleted(task);
      case 2:
        return ParseSQLiteDatabase.onTaskResult(task);
      case 3:
        return ParseSQLiteDatabase.onTaskSettled(task);
      case 4:
        return ParseSQLiteDatabase.onTaskEnded(task);
    }
    return TaskQueue.onQueueTaskCompleted(task);
  }
}
