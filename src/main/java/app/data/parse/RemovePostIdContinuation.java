package app.data.parse;

import b.u;

final class RemovePostIdContinuation implements b.h<Object, PostObject> {
  @Override
  public PostObject then(u<Object> task) {
    PostObject post = (PostObject) task.e();
    // Same null rule as adding; the post is returned for the next step.
    if (CloudSession.likedPostIds != null) {
      CloudSession.likedPostIds.remove(post.getObjectId());
    }
    return post;
  }
}
