/*
 * Removes the post at the stored index from the fragment's adapter. It runs only after the
 * unpin-and-delete chain succeeds.
 */
package app.profile.fragment;

import bolts.Continuation;
import bolts.Task;

class RemoveItemCallback implements Continuation<Void, Void> {

	final ProfileFragment fragment;
	final int position;

	RemoveItemCallback(ProfileFragment fragment, int position) {
		this.fragment = fragment;
		this.position = position;
	}

	@Override
	public Void then(Task<Void> task) {
		fragment.adapter.removePost(position);
		return null;
	}

}
