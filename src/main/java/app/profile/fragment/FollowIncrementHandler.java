package app.profile.fragment;

import bolts.Continuation;
import bolts.Task;

/**
 * Adds one to the local followers count without rereading it, so 10 becomes 11. The header and
 * menu are then refreshed.
 */
class FollowIncrementHandler implements Continuation<Void, Void> {

	final ProfileFragment profileFragment;

	FollowIncrementHandler(ProfileFragment profilefragment) {
		super();

		profileFragment = profilefragment;
	}

	@Override
	public Void then(Task<Void> task) {
		profileFragment.user.put("followers_count", profileFragment.user.getInt("followers_count") + 1);
		profileFragment.adapter.setUser(profileFragment.user);
		profileFragment.updateMenuItems();
		return null;
	}
}
