package app.profile.fragment;

import java.util.List;

import app.data.parse.CommentObject;

class PostListLoadedCallback implements b.h<List<CommentObject>, Void> {

	final CommentsFragment fragment;

	PostListLoadedCallback(CommentsFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * The loaded comment list is handed to the adapter as given, without a check.
	 */
	@Override
	public Void then(b.u<List<CommentObject>> task) {
		fragment.commentAdapter.setComments(task.e());
		return null;
	}

}
