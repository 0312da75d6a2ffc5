/*
 * Forwards one stored argument and the completed task to one of six static callbacks picked by
 * mode. These span the installation and user controllers, the offline object store, the encoder,
 * operation sets and the task queue.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

import org.json.JSONObject;

/** Runs one of several task callbacks, chosen by {@code mode}. */
public final class SessionContinuation implements Continuation {
  public final int mode;
  public final Object argument;

  public SessionContinuation(int mode, Object argument) {
    this.mode = mode;
    this.argument = argument;
  }

  @Override
  public final Object then(Task task) {
    switch (mode) {
      case 0:
        return CachedCurrentInstallationController.onControllerTaskDone((CachedCurrentInstallationController) argument, task);
      case 1:
        return CachedCurrentUserController.onControllerTaskFinished((CachedCurrentUserController) argument, task);
      case 2:
        return OfflineObjectStore.onStoreTaskCompleted((OfflineObjectStore) argument, task);
      case 3:
        return OfflineStore.OfflineEncoder.onJsonTask((JSONObject) argument, task);
      case 4:
        return ParseObject.onOperationSetTaskFinished((ParseOperationSet) argument, task);
    }
    // Mode 5 and every value above it or below 0 land here, so argument must then be a Task.
    return TaskQueue.onPreviousTaskCompleted((Task) argument, task);
  }
}
