/*
 * Dispatches a completed task, with one argument captured at construction, to one of ten static
 * callbacks selected by mode. The expected type of argument changes per case, from controllers and
 * a command delegate to a Capture, String, List, queue or TaskCompletionSource, so mode and
 * argument must be chosen together.
 */
package com.parse;

import com.parse.boltsinternal.Capture;
import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;
import com.parse.boltsinternal.TaskCompletionSource;

import java.util.List;

/** Runs one of several task callbacks, chosen by {@code mode}. */
public final class TaskDispatchContinuation implements Continuation {
  public final int mode;
  public final Object argument;

  public TaskDispatchContinuation(int mode, Object argument) {
    this.mode = mode;
    this.argument = argument;
  }

  @Override
  public final Object then(Task task) {
    // Cases 4 to 7 all call OfflineStore and differ only in the argument type. Mode 9 or any
    // unlisted value casts argument to TaskCompletionSource for ParseRequest.
    switch (mode) {
      case 0:
        return CacheQueryController.onDelegateTaskFinished((CacheQueryController.CommandDelegate) argument, task);
      case 1:
        return CachedCurrentInstallationController.onControllerTaskFinished((CachedCurrentInstallationController) argument, task);
      case 2:
        return CachedCurrentUserController.onControllerTaskCompleted((CachedCurrentUserController) argument, task);
      case 3:
        return NetworkUserController.onNetworkTaskFinished((NetworkUserController) argument, task);
      case 4:
        return OfflineStore.onCaptureTask((Capture) argument, task);
      case 5:
        return OfflineStore.onCallableTaskFinished((OfflineStore.SQLiteDatabaseCallable) argument, task);
      case 6:
        return OfflineStore.onStringTask((String) argument, task);
      case 7:
        return OfflineStore.onListTask((List) argument, task);
      case 8:
        return ParsePinningEventuallyQueue.onQueueTaskFinished((ParsePinningEventuallyQueue) argument, task);
    }
    return ParseRequest.onSourceTask((TaskCompletionSource) argument, task);
  }
}
