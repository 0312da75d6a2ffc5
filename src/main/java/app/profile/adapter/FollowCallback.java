package app.profile.adapter;

import bolts.Continuation;
import bolts.Task;

class FollowCallback implements Continuation<Void, Void> {

	final FollowClickListener listener;

	FollowCallback(FollowClickListener listener) {
		this.listener = listener;
	}

	/**
	 * The adapter is updated only when task.isFaulted() is true. Otherwise nothing changes.
	 */
	@Override
	public Void then(Task<Void> task) {
		if (task.isFaulted()) {
			listener.adapter.notifyDataSetChanged();
		}
		return null;
	}

}
