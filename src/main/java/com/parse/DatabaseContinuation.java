/*
 * Binds one ParseSQLiteDatabase to the task chain and hands it, with the finished task, to one of
 * four static callbacks selected by mode.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

/** Runs one of several task callbacks, chosen by {@code mode}. */
public final class DatabaseContinuation implements Continuation {
  public final int mode;
  public final ParseSQLiteDatabase database;

  public DatabaseContinuation(ParseSQLiteDatabase database, int mode) {
    this.mode = mode;
    this.database = database;
  }

  @Override
  public final Object then(Task task) {
    // No cast is needed because the field is typed. Any mode other than 0, 1 or 2 goes to
    // onDatabaseTaskDone.
    switch (mode) {
      case 0:
        return OfflineStore.onDatabaseTask(database, task);
      case 1:
        return ParseSQLiteDatabase.onDatabaseTaskCompleted(database, task);
      case 2:
        return ParseSQLiteDatabase.onDatabaseTaskFinished(database, task);
    }
    return ParseSQLiteDatabase.onDatabaseTaskDone(database, task);
  }
}
