/*
 * Feeds one ParseObject and the finished task to an object-store callback when mode is 0, and to
 * an offline-store callback for every other mode.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

/** Runs one of several task callbacks, chosen by {@code mode}. */
public final class ObjectStoreContinuation implements Continuation {
  public final int mode;
  public final ParseObject object;

  public ObjectStoreContinuation(ParseObject object, int mode) {
    this.mode = mode;
    this.object = object;
  }

  @Override
  public final Object then(Task task) {
    switch (mode) {
      case 0:
        return OfflineObjectStore.onObjectTaskCompleted(object, task);
    }
    return OfflineStore.onObjectTask(object, task);
  }
};
