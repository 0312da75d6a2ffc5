/*
 * Carries five values of two unrelated shapes into a continuation: a query step over a JSON array,
 * or a pinning-queue step over an operation set. Each constructor fixes mode itself, 0 or 1, so
 * the overload chosen decides which callback then calls.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

import java.io.Serializable;

import org.json.JSONArray;

/** Runs one of two task callbacks, chosen by {@code mode}. */
public final class OfflineQueryContinuation implements Continuation {
  public final int mode;

  /**
   * These slots are shared by both shapes. For mode 0 they hold the store, array, skip count, next
   * class name and database. For mode 1 they hold the queue, pin, operation-set UUID, operation
   * set and eventually object.
   */
  public final Object first;
  public final Object second;
  public final int number;
  public final Serializable third;
  public final Object fourth;

  public OfflineQueryContinuation(
      OfflineStore store,
      JSONArray array,
      int skip,
      String nextClassName,
      ParseSQLiteDatabase db) {
    this.mode = 0;

    this.first = store;
    this.second = array;
    this.number = skip;
    this.third = nextClassName;
    this.fourth = db;
  }

  public OfflineQueryContinuation(
      ParsePinningEventuallyQueue queue,
      EventuallyPin pin,
      ParseOperationSet operationSet,
      int operationSetUUID,
      ParseObject eventuallyObject) {
    this.mode = 1;

    this.first = queue;
    this.second = pin;
    this.third = operationSet;
    this.number = operationSetUUID;
    this.fourth = eventuallyObject;
  }

  @Override
  public final Object then(Task task) {
    switch (mode) {
      case 0:
        return OfflineQueryLogic.onArrayTask((OfflineStore) first, (JSONArray) second, number, (String) third,
            (ParseSQLiteDatabase) fourth, task);
    }
    return ParsePinningEventuallyQueue.onPinOperationsTask((ParsePinningEventuallyQueue) first, (EventuallyPin) second,
        (ParseOperationSet) third, number, (ParseObject) fourth, task);
  }
};
