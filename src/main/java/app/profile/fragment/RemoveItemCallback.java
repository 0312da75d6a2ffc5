package app.profile.fragment;

class RemoveItemCallback implements b.h<Void, Void> {

	final ProfileFragment fragment;
	final int position;

	RemoveItemCallback(ProfileFragment fragment, int position) {
		this.fragment = fragment;
		this.position = position;
	}

	/**
	 * The task result is not checked. position is a posts index.
	 */
	@Override
	public Void then(b.u<Void> task) {
		fragment.adapter.removePost(position);
		return null;
	}

}
