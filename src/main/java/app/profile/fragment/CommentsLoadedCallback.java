/*
 * Bolts continuation that passes a loaded comment list to its CommentsFragment's adapter. The
 * fragment's commentAdapter must exist when the task finishes, since it is read only at that
 * moment.
 */
package app.profile.fragment;

import bolts.Continuation;
import bolts.Task;

import java.util.List;

import app.data.parse.CommentObject;

class CommentsLoadedCallback implements Continuation<List<CommentObject>, Void> {

	final CommentsFragment fragment;

	CommentsLoadedCallback(CommentsFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * The loaded comment list is handed to the adapter as given, without a check.
	 */
	@Override
	public Void then(Task<List<CommentObject>> task) {
		fragment.commentAdapter.setComments(task.getResult());
		return null;
	}

}
