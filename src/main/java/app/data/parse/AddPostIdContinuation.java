/*
 * Continuation that adds the resulting post's object id to CloudSession's liked-post set, then
 * hands the same post on.
 */
package app.data.parse;

import bolts.Task;

final class AddPostIdContinuation implements bolts.Continuation<Object, PostObject> {
  @Override
  public PostObject then(Task<Object> task) {
    PostObject post = (PostObject) task.getResult();
    // The set is null until LoadLikedPostIdsContinuation fills it, and adding is skipped in that
    // case.
    if (CloudSession.likedPostIds != null) {
      CloudSession.likedPostIds.add(post.getObjectId());
    }
    return post;
  }
}
