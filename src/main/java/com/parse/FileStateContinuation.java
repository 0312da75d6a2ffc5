/*
 * Holds three construction-time values and, when a task completes, passes them with it to one of
 * four static callbacks chosen by mode, in the offline store, file controller or object classes.
 * Here mode is the last constructor argument, after the three values.
 */
package com.parse;

import com.parse.boltsinternal.Capture;
import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

import java.io.File;
import java.util.List;

/** Runs one of several task callbacks, chosen by {@code mode}. */
public final class FileStateContinuation implements Continuation {
  public final int mode;
  public final Object first;
  public final Object second;
  public final Object third;

  public FileStateContinuation(Object first, Object second, Object third, int mode) {
    this.mode = mode;
    this.first = first;
    this.second = second;
    this.third = third;
  }

  @Override
  public final Object then(Task task) {
    // Mode 3 and all unlisted values reach the ParseObject call, which reads first, second and
    // third as object, state and operation set.
    switch (mode) {
      case 0:
        return OfflineStore.onStoreListTask((OfflineStore) first, (List) second,
          (ParseSQLiteDatabase) third, task);
      case 1:
        return OfflineStore.onMatcherTask((Capture) first, (OfflineQueryLogic.ConstraintMatcher) second,
          (ParseSQLiteDatabase) third, task);
      case 2:
        return ParseFileController.onFileTask((ParseFileController) first, (ParseFile.State) second, (File) third, task);
    }
    return ParseObject.onStateOperationsTask((ParseObject) first, (ParseObject.State) second, (ParseOperationSet) third, task);
  }
}
