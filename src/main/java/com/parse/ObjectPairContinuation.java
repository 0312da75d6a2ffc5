/*
 * Routes a completed task with an OfflineStore and a ParseObject to one of five static callbacks,
 * all taking store, object and task in that order.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

/** Runs one of several task callbacks, chosen by {@code mode}. */
public final class ObjectPairContinuation implements Continuation {
  public final int mode;
  public final OfflineStore store;
  public final ParseObject object;

  public ObjectPairContinuation(OfflineStore store, ParseObject object, int mode) {
    this.mode = mode;
    this.store = store;
    this.object = object;
  }

  /**
   * Sets the same fields as the constructor above with its parameters in the opposite order. So
   * new ObjectPairContinuation(s, o, 2) and new ObjectPairContinuation(o, s, 2) dispatch
   * identically.
   */
  public ObjectPairContinuation(ParseObject object, OfflineStore store, int mode) {
    this.mode = mode;
    this.object = object;
    this.store = store;
  }

  @Override
  public final Object then(Task task) {
    switch (mode) {
      case 0:
        return OfflineStore.onStoreObjectTaskFinished(store, object, task);
      case 1:
        return OfflineStore.onStoreObjectTaskDone(store, object, task);
      case 2:
        return ParseObject.onStoreObjectTaskFinished(store, object, task);
      case 3:
        return ParseObject.onStoreObjectTaskDone(store, object, task);
    }
    return ParseObject.onStoreObjectTaskReturned(store, object, task);
  }
}
