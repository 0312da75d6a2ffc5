/*
 * Runs after a comment's background delete and removes that comment from the adapter, if the
 * adapter is still reachable through the listener's weak reference. The index is looked up again
 * with indexOf, so rows removed since binding do not shift it onto the wrong comment.
 */
package app.profile.adapter;

import bolts.Continuation;
import bolts.Task;

class DeleteCallback implements Continuation<Void, Object> {
  final CommentsAdapter.DeleteClickListener holder;

  DeleteCallback(CommentsAdapter.DeleteClickListener holder) {
    this.holder = holder;
  }

  @Override
  public Object then(Task<Void> task) {
    if (this.holder.adapterRef == null)
      return null;
    CommentsAdapter adapter = this.holder.adapterRef.get();
    // A null result means the adapter has already been garbage-collected, and nothing is changed.
    if (adapter != null)
      adapter.removeComment(adapter.comments.indexOf(this.holder.comment));
    return null;
  }
}
