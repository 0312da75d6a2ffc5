/*
 * Adapts one stored argument and the finished task into a call to one of nine static callbacks in
 * other classes, picked by the integer mode fixed at construction. Each then call casts argument
 * to the type the chosen callback expects and returns that callback's result unchanged. Mode 8 and
 * any unlisted value go to ParseUser.onStateTask.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

import java.util.List;

/** Runs one of several task callbacks, chosen by {@code mode}. */
public final class ArgumentContinuation implements Continuation {
  public final int mode;
  /**
   * The runtime type must match the mode. A mismatch throws ClassCastException only when then
   * runs, not when the object is built.
   */
  public final Object argument;

  public ArgumentContinuation(int mode, Object argument) {
    this.mode = mode;
    this.argument = argument;
  }

  @Override
  public final Object then(Task task) {
    switch (mode) {
      case 0:
        return CacheQueryController.onDelegateTaskCompleted((CacheQueryController.CommandDelegate) argument, task);
      case 1:
        return CachedCurrentInstallationController.onControllerTaskCompleted((CachedCurrentInstallationController) argument, task);
      case 2:
        return EventuallyPin.onPinListTaskCompleted((List) argument, task);
      case 3:
        return NetworkUserController.onNetworkTaskCompleted((NetworkUserController) argument, task);
      case 4:
        return OfflineStore.onCallableTaskCompleted((OfflineStore.SQLiteDatabaseCallable) argument, task);
      case 5:
        return ParseObject.onOperationSetTaskCompleted((ParseOperationSet) argument, task);
      case 6:
        return ParsePinningEventuallyQueue.onQueueTaskCompleted((ParsePinningEventuallyQueue) argument, task);
      case 7:
        return ParseRequest.onRequestTask((ParseRequest) argument, task);
    }
    return ParseUser.onStateTask((ParseUser.State) argument, task);
  }
}
