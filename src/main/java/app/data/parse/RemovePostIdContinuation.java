/*
 * Continuation that removes the resulting post's object id from CloudSession's liked-post set,
 * then hands the same post on.
 */
package app.data.parse;

import bolts.Task;

final class RemovePostIdContinuation implements bolts.Continuation<Object, PostObject> {
  @Override
  public PostObject then(Task<Object> task) {
    PostObject post = (PostObject) task.getResult();
    // Removal is skipped while the set has not been loaded.
    if (CloudSession.likedPostIds != null) {
      CloudSession.likedPostIds.remove(post.getObjectId());
    }
    return post;
  }
}
