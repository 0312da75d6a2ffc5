/*
 * Pairs two captured values with a completed task and hands them to one of nine static callbacks
 * chosen by mode, mostly in the offline store classes. The constructor order is first, mode,
 * second. Each case casts the pair to its own types, including TaskCompletionSource for modes 4
 * and 6.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;
import com.parse.boltsinternal.TaskCompletionSource;

/** Runs one of several task callbacks, chosen by {@code mode}. */
public final class StateContinuation implements Continuation {
  public final int mode;
  public final Object first;
  public final Object second;

  public StateContinuation(Object first, int mode, Object second) {
    this.mode = mode;
    this.first = first;
    this.second = second;
  }

  @Override
  public final Object then(Task task) {
    switch (mode) {
      case 0:
        return CachedCurrentInstallationController.onInstallationTaskCompleted((CachedCurrentInstallationController) first,
                (ParseInstallation) second, task);
      case 1:
        return CachedCurrentUserController.onControllerUserTaskCompleted((CachedCurrentUserController) first, (ParseUser) second, task);
      case 2:
        return OfflineObjectStore.onStoreObjectTask((OfflineObjectStore) first, (ParseObject) second, task);
      case 3:
        return OfflineQueryLogic.onObjectKeyTask((ParseObject) first, (String) second, task);
      case 4:
        return OfflineStore.onSourceStringTask((TaskCompletionSource) first, (String) second, task);
      case 5:
        return OfflineStore.onStoreDatabaseTaskCompleted((OfflineStore) first, (ParseSQLiteDatabase) second, task);
      case 6:
        return OfflineStore.onSourceObjectTask((TaskCompletionSource) first, (ParseObject) second, task);
      case 7:
        return OfflineStore.onQueryStateDatabaseTask((ParseQuery.State) first, (ParseSQLiteDatabase) second, task);
    }
    // For mode 8 and any unlisted value, first must be the ParseObject and second the
    // OfflineStore. This is the reverse of the store-then-object order used in mode 2, because the
    // callback takes the store before the object.
    return ParseObject.onStoreObjectTaskCompleted((OfflineStore) second, (ParseObject) first, task);
  }
}
