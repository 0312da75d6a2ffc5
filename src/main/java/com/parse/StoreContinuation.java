/*
 * Chooses among twelve static callbacks by mode and feeds each the two values captured at
 * construction plus the finished task. The cases span the installation controller, object stores,
 * sub-query matcher, offline store, command cache, object state, pinning queue and user
 * operations. The constructor takes first, mode, second, and every case casts the pair to
 * different types. A wrong pairing surfaces only as ClassCastException when then runs.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;
import com.parse.boltsinternal.TaskCompletionSource;

import java.util.LinkedList;

/** Runs one of several task callbacks, chosen by {@code mode}. */
public final class StoreContinuation implements Continuation {
  public final int mode;
  public final Object first;
  public final Object second;

  public StoreContinuation(Object first, int mode, Object second) {
    this.mode = mode;
    this.first = first;
    this.second = second;
  }

  @Override
  public final Object then(Task task) {
    switch (mode) {
      case 0:
        return CachedCurrentInstallationController.onInstallationTaskDone((CachedCurrentInstallationController) first,
                (ParseInstallation) second, task);
      case 1:
        // Both values are ParseObjectStore instances here, passed in the same first-then-second
        // order they were given.
        return OfflineObjectStore.onObjectStoresTask((ParseObjectStore) first, (ParseObjectStore) second, task);
      case 2:
        return OfflineQueryLogic.SubQueryMatcher.onMatcherObjectTask((OfflineQueryLogic.SubQueryMatcher) first, (ParseObject) second, task);
      case 3:
        return OfflineStore.onStoreDatabaseTaskDone((OfflineStore) first, (ParseSQLiteDatabase) second, task);
      case 4:
        return OfflineStore.onCallableDatabaseTask((OfflineStore.SQLiteDatabaseCallable) first, (ParseSQLiteDatabase) second, task);
      case 5:
        return OfflineStore.onStoreObjectTaskCompleted((OfflineStore) first, (ParseObject) second, task);
      case 6:
        return OfflineStore.onStoreStringTask((OfflineStore) first, (String) second, task);
      case 7:
        return OfflineStore.onStoreLinkedListTask((OfflineStore) first, (LinkedList) second, task);
      case 8:
        return ParseCommandCache.onCommandTask((ParseRESTCommand) first, (TaskCompletionSource) second, task);
      case 9:
        return ParseObject.onStateTask((ParseObject) first, (ParseObject.State) second, task);
      case 10:
        return ParsePinningEventuallyQueue.onQueuePinTaskCompleted((ParsePinningEventuallyQueue) first, (EventuallyPin) second, task);
    }
    // Mode 11 and any value outside 0 to 10 end here, with a ParseUser and its operation set.
    return ParseUser.onUserOperationsTaskFinished((ParseUser) first, (ParseOperationSet) second, task);
  }
};
