package app.data.parse;

import b.u;

import com.parse.ParseUser;

import java.util.HashSet;
import java.util.List;

final class LoadUserIdsContinuation implements b.h<List<ParseUser>, Void> {
  @Override
  public Void then(u<List<ParseUser>> task) {
    // Replaces the set wholesale; the add and remove continuations skip updates while it is null.
    CloudSession.userIds = new HashSet<>();
    for (ParseUser user : task.e()) {
      CloudSession.userIds.add(user.getObjectId());
    }
    return null;
  }
}
