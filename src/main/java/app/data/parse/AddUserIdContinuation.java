package app.data.parse;

import b.u;

final class AddUserIdContinuation implements b.h<Object, Void> {

  final String objectId;

  AddUserIdContinuation(String objectId) {
    this.objectId = objectId;
  }

  @Override
  public Void then(u<Object> task) {
    // A null set means ids were never loaded; loading replaces the set wholesale.
    if (CloudSession.userIds != null) {
      CloudSession.userIds.add(objectId);
    }
    return null;
  }
}
