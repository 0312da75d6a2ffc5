package app.profile.fragment;

import app.data.parse.PostObject;

class ObjectLoadedCallback implements b.h<PostObject, Void> {

	final CommentsFragment fragment;

	ObjectLoadedCallback(CommentsFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * The task's result post is passed to the comment adapter without a check.
	 */
	@Override
	public Void then(b.u<PostObject> task) {
		fragment.commentAdapter.setPost(task.e());
		return null;
	}

}
