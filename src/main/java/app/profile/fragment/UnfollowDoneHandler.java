/*
 * Continuation run after an unfollow call succeeds; it starts a refetch of the fragment's user and
 * refreshes the menu without waiting for it.
 */
package app.profile.fragment;

import bolts.Continuation;
import bolts.Task;

/**
 * The server has counted the change: the user is read back, so the header shows the new followers
 * count. A local change of another user's count would stay unsaved and stop every later save that
 * points to that user (a comment on their post). The menu is then refreshed.
 */
class UnfollowDoneHandler implements Continuation<Void, Void> {

	final ProfileFragment profileFragment;

	UnfollowDoneHandler(ProfileFragment profilefragment) {
		super();

		profileFragment = profilefragment;
	}

	@Override
	public Void then(Task<Void> task) {
		// The fetch result is applied on the UI thread because UserFetchedHandler touches the
		// adapter; a failed fetch skips it.
		profileFragment.user.fetchInBackground().onSuccess(new UserFetchedHandler(profileFragment), Task.UI_THREAD_EXECUTOR);
		// Runs immediately, not after the fetch returns.
		profileFragment.updateMenuItems();
		return null;
	}
}
