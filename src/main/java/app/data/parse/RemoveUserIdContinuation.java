package app.data.parse;

import b.u;

final class RemoveUserIdContinuation implements b.h<Object, Void> {

  final String objectId;

  RemoveUserIdContinuation(String objectId) {
    this.objectId = objectId;
  }

  @Override
  public Void then(u<Object> task) {
    // Nothing to update while the set is null; loading replaces it wholesale.
    if (CloudSession.userIds != null) {
      CloudSession.userIds.remove(objectId);
    }
    return null;
  }
}
