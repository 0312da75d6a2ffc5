/*
 * Routes a finished task either to an offline key lookup or to a direct SQLite query, depending on
 * mode.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

/** Runs one of several task callbacks, chosen by {@code mode}. */
public final class QueryContinuation implements Continuation {
  public final int mode;
  public final Object first;
  public final Object second;
  public final String name;
  public final ParseSQLiteDatabase database;

  /**
   * Fits modes 0 and 1 only. Any other mode reaches the default branch, whose cast of first to
   * String throws ClassCastException for a non-null OfflineStore.
   */
  public QueryContinuation(OfflineStore first, ParseObject second, String name, ParseSQLiteDatabase db, int mode) {
    this.mode = mode;
    this.first = first;
    this.second = second;
    this.name = name;
    this.database = db;
  }

  /**
   * Always sets mode 2, which then treats first as the table name and second as the selected
   * columns. Name carries the object id.
   */
  public QueryContinuation(ParseSQLiteDatabase database, String objectId, String table, String[] select) {
    mode = 2;

    this.database = database;
    this.name = objectId;
    this.first = table;
    this.second = select;
  }

  @Override
  public final Object then(Task task) {
    switch (mode) {
      case 0:
        return OfflineQueryLogic.onStoreObjectKeyTask((OfflineStore) first, (ParseObject) second, name, database, task);
      case 1:
        return OfflineStore.onObjectKeyTask((OfflineStore) first, (ParseObject) second, name, database, task);
    }
    return ParseSQLiteDatabase.onDatabaseQueryTask(database, name, (String) first, (String[]) second, task);
  }
}
