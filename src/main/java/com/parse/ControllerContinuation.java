/*
 * Forwards a completed task, together with two values captured at construction, to one of seven
 * static callbacks chosen by mode. The constructor takes first, mode, second in that order. Then
 * casts the pair to the types of the matching case, so each mode must be paired with values of
 * those types.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

/** Runs one of several task callbacks, chosen by {@code mode}. */
public final class ControllerContinuation implements Continuation {
  public final int mode;
  public final Object first;
  public final Object second;

  public ControllerContinuation(Object first, int mode, Object second) {
    this.mode = mode;
    this.first = first;
    this.second = second;
  }

  @Override
  public final Object then(Task task) {
    // Unlisted modes, 6 included, take the ParseUser path, so a mode of 9 behaves exactly like 6.
    switch (mode) {
      case 0:
        return CachedCurrentInstallationController.onInstallationTaskFinished((CachedCurrentInstallationController) first,
                (ParseInstallation) second, task);
      case 1:
        return CachedCurrentUserController.onControllerUserTaskFinished((CachedCurrentUserController) first, (ParseUser) second, task);
      case 2:
        return NetworkUserController.onUserCommandTask((NetworkUserController) first, (ParseRESTUserCommand) second, task);
      case 3:
        return OfflineStore.onStoreDatabaseTaskFinished((OfflineStore) first, (ParseSQLiteDatabase) second, task);
      case 4:
        return OfflineStore.onStringDatabaseTask((String) first, (ParseSQLiteDatabase) second, task);
      case 5:
        return ParsePinningEventuallyQueue.onQueueStringTask((ParsePinningEventuallyQueue) first, (String) second, task);
    }
    return ParseUser.onUserOperationsTaskCompleted((ParseUser) first, (ParseOperationSet) second, task);
  }
}
