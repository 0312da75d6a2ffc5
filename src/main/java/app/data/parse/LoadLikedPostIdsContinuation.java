/*
 * Replaces CloudSession's liked-post set with the post ids of the fetched likes, so the add and
 * remove continuations have a set to update.
 */
package app.data.parse;

import bolts.Task;

import java.util.HashSet;
import java.util.List;

final class LoadLikedPostIdsContinuation implements bolts.Continuation<List<LikeObject>, Void> {
  @Override
  public Void then(Task<List<LikeObject>> task) {
    // A fresh set is built on each load, which drops any ids from an earlier load.
    CloudSession.likedPostIds = new HashSet<>();
    for (LikeObject object : task.getResult()) {
      CloudSession.likedPostIds.add(object.getPostId());
    }
    return null;
  }
}
