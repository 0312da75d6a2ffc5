package app.data.parse;

import b.u;

final class AddPostIdContinuation implements b.h<Object, PostObject> {
  @Override
  public PostObject then(u<Object> task) {
    PostObject post = (PostObject) task.e();
    // Skipped while the liked set is null; the post passes through unchanged.
    if (CloudSession.likedPostIds != null) {
      CloudSession.likedPostIds.add(post.getObjectId());
    }
    return post;
  }
}
