/*
 * Sends one stored argument and the completed task to one of five static callbacks chosen by mode,
 * in the user controller, object store, encoder, cloud code controller or task queue.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

/** Runs one of several task callbacks, chosen by {@code mode}. */
public final class UserContinuation implements Continuation {
  public final int mode;
  public final Object argument;

  public UserContinuation(int mode, Object argument) {
    this.mode = mode;
    this.argument = argument;
  }

  @Override
  public final Object then(Task task) {
    switch (mode) {
      case 0:
        return CachedCurrentUserController.onUserTaskCompleted((ParseUser) argument, task);
      case 1:
        return OfflineObjectStore.onStoreTaskFinished((OfflineObjectStore) argument, task);
      case 2:
        return OfflineStore.OfflineEncoder.onEncoderTask((OfflineStore.OfflineEncoder) argument, task);
      case 3:
        return ParseCloudCodeController.onCloudCodeTask((ParseCloudCodeController) argument, task);
    }
    // Mode 4 and all unlisted values require argument to be a Task, which is handed to the task
    // queue.
    return TaskQueue.onPreviousTaskFinished((Task) argument, task);
  }
}
