/*
 * Passes an OfflineStore, a database and two further values into one of three static callbacks
 * after a task completes. The four-argument constructor always builds mode 0 with a String key.
 * The five-argument one lets the caller pick both the mode and the key type.
 */
package com.parse;

import com.parse.boltsinternal.Capture;
import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

/** Runs one of several task callbacks, chosen by {@code mode}. */
public final class OfflineStoreContinuation implements Continuation {
  public final int mode;

  public final OfflineStore store;
  public final Object argument;
  public final Object key;
  public final ParseSQLiteDatabase database;

  public OfflineStoreContinuation(OfflineStore store, Object argument, String key, ParseSQLiteDatabase database) {
    mode = 0;

    this.argument = argument;
    this.store = store;
    this.database = database;
    this.key = key;
  }

  public OfflineStoreContinuation(OfflineStore store, Object argument, Object key, ParseSQLiteDatabase database, int mode) {
    this.mode = mode;

    this.store = store;
    this.argument = argument;
    this.key = key;
    this.database = database;
  }

  @Override
  public final Object then(Task task) {
    // Mode 1 reads argument as a ParseObject and key as a ParseQuery.State. Mode 2 or any unlisted
    // value reads them as a Capture and a ParseObject, so key has to be a String only for mode 0.
    switch (mode) {
      case 0:
        return OfflineQueryLogic.onValueTaskCompleted(store, argument, (String) key, database, task);
      case 1:
        return OfflineStore.onObjectQueryTask(store, (ParseObject) argument, (ParseQuery.State) key, database, task);
    }
    return OfflineStore.onCaptureObjectTask(store, (Capture) argument, (ParseObject) key, database, task);
  }
}
