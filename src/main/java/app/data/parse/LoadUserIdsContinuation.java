/*
 * Replaces CloudSession's user-id set with the object ids of the fetched users, so the add and
 * remove continuations have a set to update.
 */
package app.data.parse;

import bolts.Task;

import com.parse.ParseUser;

import java.util.HashSet;
import java.util.List;

final class LoadUserIdsContinuation implements bolts.Continuation<List<ParseUser>, Void> {
  @Override
  public Void then(Task<List<ParseUser>> task) {
    // A fresh set is built on each load, which drops any ids from an earlier load.
    CloudSession.userIds = new HashSet<>();
    for (ParseUser user : task.getResult()) {
      CloudSession.userIds.add(user.getObjectId());
    }
    return null;
  }
}
