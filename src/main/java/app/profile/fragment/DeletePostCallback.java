/*
 * Bolts step that ignores the previous task's outcome and returns the post's background delete.
 * Used with continueWithTask, it deletes the post after unpinning, even if the unpin faulted.
 */
package app.profile.fragment;

import bolts.Continuation;
import bolts.Task;

import app.data.parse.PostObject;

class DeletePostCallback implements Continuation<Void, Task<Void>> {

	final ProfileFragment fragment;
	final PostObject post;

	DeletePostCallback(ProfileFragment fragment, PostObject post) {
		this.fragment = fragment;
		this.post = post;
	}

	@Override
	public Task<Void> then(Task<Void> task) {
		return post.deleteInBackground();
	}

}
