/*
 * Holds nothing but a mode number and routes a completed task to one of seven static callbacks
 * that need no other input, four of them on ParseSQLiteDatabase. Because no other state is
 * captured, two instances built with the same mode behave identically, and values outside 0 to 5
 * all call onTaskReturned.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

/** Runs one of several task callbacks, chosen by {@code mode}. */
public final class ModeContinuation implements Continuation {
  public final int mode;

  public ModeContinuation(int mode) {
    this.mode = mode;
  }

  @Override
  public final Object then(Task task) {
    switch (mode) {
      case 0:
        return AbstractQueryController.onQueryTaskCompleted(task);
      case 1:
        return CachedCurrentUserController.onCurrentUserTaskCompleted(task);
      case 2:
        return EventuallyPin.onPinTaskCompleted(task);
      case 3:
        return ParseSQLiteDatabase.onTaskCompleted(task);
      case 4:
        return ParseSQLiteDatabase.onTaskFinished(task);
      case 5:
        return ParseSQLiteDatabase.onTaskDone(task);
    }
    return ParseSQLiteDatabase.onTaskReturned(task);
  }
}
