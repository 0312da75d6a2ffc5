/*
 * Passes a ParseObject and its ParseOperationSet, both fixed at construction, along with the
 * completed task to one of two ParseObject callbacks.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

/** Runs one of two task callbacks, chosen by {@code mode}. */
public final class ObjectOperationContinuation implements Continuation {
  public final int mode;
  public final ParseObject object;
  public final ParseOperationSet set;

  public ObjectOperationContinuation(ParseObject object, ParseOperationSet set, int mode) {
    this.mode = mode;
    this.object = object;
    this.set = set;
  }

  @Override
  public final Object then(Task task) {
    // Only mode 0 selects the completed variant. Every other value, such as 1 or -1, selects
    // onObjectOperationsTaskFinished.
    switch (mode) {
      case 0:
        return ParseObject.onObjectOperationsTaskCompleted(object, set, task);
    }
    return ParseObject.onObjectOperationsTaskFinished(object, set, task);
  }
}
