/*
 * Hands a ParsePinningEventuallyQueue and the completed task to onQueueTaskDone when mode is 0,
 * and to onQueueTaskReturned for any other mode.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

/** Runs one of two task callbacks, chosen by {@code mode}. */
public final class PinningQueueContinuation implements Continuation {
  public final int mode;
  /**
   * The field is typed, so then performs no cast, and a null queue is passed on as it is.
   */
  public final ParsePinningEventuallyQueue queue;

  public PinningQueueContinuation(ParsePinningEventuallyQueue queue, int mode) {
    this.mode = mode;
    this.queue = queue;
  }

  @Override
  public final Object then(Task task) {
    switch (mode) {
      case 0:
        return ParsePinningEventuallyQueue.onQueueTaskDone(queue, task);
    }
    return ParsePinningEventuallyQueue.onQueueTaskReturned(queue, task);
  }
}
