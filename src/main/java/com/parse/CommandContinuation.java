/*
 * Carries two construction-time values into one of eight static callbacks, chosen by mode, once a
 * task finishes. The callbacks live in the user controller, offline store, pinning queue, SQLite
 * wrapper and user classes. The constructor takes mode between the two values. Then casts first
 * and second to the pair of types the selected case expects and forwards them with the task.
 */
package com.parse;

import android.database.sqlite.SQLiteOpenHelper;

import com.parse.boltsinternal.Capture;
import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

import java.util.List;

/** Runs one of several task callbacks, chosen by {@code mode}. */
public final class CommandContinuation implements Continuation {
  public final int mode;
  public final Object first;
  public final Object second;

  public CommandContinuation(Object first, int mode, Object second) {
    this.mode = mode;
    this.first = first;
    this.second = second;
  }

  @Override
  public final Object then(Task task) {
    // Modes 0 to 6 are matched explicitly. Mode 7, and any other value such as -1 or 20, falls
    // through to the ParseUser call below.
    switch (mode) {
      case 0:
        return CachedCurrentUserController.onControllerChainedTask((CachedCurrentUserController) first, (Task) second, task);
      case 1:
        return OfflineStore.onCaptureDatabaseTask((Capture) first, (ParseSQLiteDatabase) second, task);
      case 2:
        return OfflineStore.onStoreDatabaseTaskReturned((OfflineStore) first, (ParseSQLiteDatabase) second, task);
      case 3:
        return OfflineStore.onListCaptureTask((List) first, (Capture) second, task);
      case 4:
        return OfflineStore.onStringDatabaseTaskFinished((String) first, (ParseSQLiteDatabase) second, task);
      case 5:
        return ParsePinningEventuallyQueue.onQueuePinTaskFinished((ParsePinningEventuallyQueue) first, (EventuallyPin) second, task);
      case 6:
        return ParseSQLiteDatabase.onOpenHelperTask((ParseSQLiteDatabase) first, (SQLiteOpenHelper) second, task);
    }
    return ParseUser.onUserOperationsTaskDone((ParseUser) first, (ParseOperationSet) second, task);
  }
}
