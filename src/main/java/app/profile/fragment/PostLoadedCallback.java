/*
 * Continuation that hands the post loaded for a CommentsFragment to its comment adapter, which
 * must already exist when the task ends.
 */
package app.profile.fragment;

import bolts.Continuation;
import bolts.Task;

import app.data.parse.PostObject;

class PostLoadedCallback implements Continuation<PostObject, Void> {

	final CommentsFragment fragment;

	PostLoadedCallback(CommentsFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * The task's result post is passed to the comment adapter without a check.
	 */
	@Override
	public Void then(Task<PostObject> task) {
		fragment.commentAdapter.setPost(task.getResult());
		return null;
	}

}
