/*
 * Runs the delayed remote search that setSearchQuery posts and cancels.
 */
package app.profile.fragment;

class SearchRunnable implements Runnable {

	final FollowingFragment followingFragment;

	public void run() {
		followingFragment.search();
	}

	SearchRunnable(FollowingFragment followingfragment) {
		super();

		followingFragment = followingfragment;

	}
}
