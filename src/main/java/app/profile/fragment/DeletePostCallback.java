package app.profile.fragment;

import app.data.parse.PostObject;

class DeletePostCallback implements b.h<Void, b.u<Void>> {

	final ProfileFragment fragment;
	final PostObject post;

	DeletePostCallback(ProfileFragment fragment, PostObject post) {
		this.fragment = fragment;
		this.post = post;
	}

	/**
	 * The server delete starts whatever the incoming task's outcome was.
	 */
	@Override
	public b.u<Void> then(b.u<Void> task) {
		return post.deleteInBackground();
	}

}
