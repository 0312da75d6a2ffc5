/*
 * Continuation that, once its task finishes, removes the user object id given at construction from
 * CloudSession's user-id set.
 */
package app.data.parse;

import bolts.Task;

final class RemoveUserIdContinuation implements bolts.Continuation<Object, Void> {

  final String objectId;

  RemoveUserIdContinuation(String objectId) {
    this.objectId = objectId;
  }

  @Override
  public Void then(Task<Object> task) {
    // The task's result is never read, and removal is skipped while the set is null.
    if (CloudSession.userIds != null) {
      CloudSession.userIds.remove(objectId);
    }
    return null;
  }
}
