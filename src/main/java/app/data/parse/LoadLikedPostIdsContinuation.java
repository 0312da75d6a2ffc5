package app.data.parse;

import b.u;

import java.util.HashSet;
import java.util.List;

final class LoadLikedPostIdsContinuation implements b.h<List<LikeObject>, Void> {
  @Override
  public Void then(u<List<LikeObject>> task) {
    // Rebuilt from scratch on each load; several likes on one post collapse to one id.
    CloudSession.likedPostIds = new HashSet<>();
    for (LikeObject object : task.e()) {
      CloudSession.likedPostIds.add(object.getPostId());
    }
    return null;
  }
}
