package app.profile.adapter;

import b.u;

class FollowCallback implements b.h<Void, Void> {

	final FollowClickListener listener;

	FollowCallback(FollowClickListener listener) {
		this.listener = listener;
	}

	/**
	 * The adapter is updated only when task.i() is true. Otherwise nothing changes.
	 */
	@Override
	public Void then(u<Void> task) {
		if (task.i()) {
			listener.adapter.c();
		}
		return null;
	}

}
