/*
 * Passes four construction-time values and a finished task to one of four static callbacks, chosen
 * by mode, in the offline query logic, offline store or request classes. The field names fit mode
 * 0 only, and each case recasts the fields to its own types.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;
import com.parse.http.ParseHttpRequest;

import org.json.JSONObject;

/** Runs one of several task callbacks, chosen by {@code mode}. */
public final class QueryStateContinuation implements Continuation {
  public final int mode;
  public final Object store;
  public final Object value;
  public final Object key;
  public final Object database;

  public QueryStateContinuation(Object store, Object value, Object key, Object database, int mode) {
    this.mode = mode;
    this.store = store;
    this.value = value;
    this.key = key;
    this.database = database;
  }

  @Override
  public final Object then(Task task) {
    switch (mode) {
      case 0:
        return OfflineQueryLogic.onValueTaskFinished((OfflineStore) store, value, (String) key, (ParseSQLiteDatabase) database, task);
      case 1:
        return OfflineStore.onObjectJsonTask((ParseObject) store, (JSONObject) value, (String) key, (ParseSQLiteDatabase) database, task);
      case 2:
        return OfflineStore.onQueryUserTask((OfflineStore) store, (ParseQuery.State) value, (ParseUser) key, (ParseSQLiteDatabase) database, task);
    }
    // Mode 3 and all unlisted values read store, value, key and database as request, HTTP client,
    // HTTP request and progress callback.
    return ParseRequest.onHttpRequestTask((ParseRequest) store, (ParseHttpClient) value, (ParseHttpRequest) key, (ProgressCallback) database, task);
  }
};
