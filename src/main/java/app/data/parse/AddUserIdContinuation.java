/*
 * Continuation that, once its task finishes, adds the user object id given at construction to
 * CloudSession's user-id set.
 */
package app.data.parse;

import bolts.Task;

final class AddUserIdContinuation implements bolts.Continuation<Object, Void> {

  final String objectId;

  AddUserIdContinuation(String objectId) {
    this.objectId = objectId;
  }

  @Override
  public Void then(Task<Object> task) {
    if (CloudSession.userIds != null) {
      CloudSession.userIds.add(objectId);
    }
    return null;
  }
}
