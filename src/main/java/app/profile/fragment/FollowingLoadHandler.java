package app.profile.fragment;

import com.parse.ParseObject;
import com.parse.ParseUser;

import java.util.List;

import app.data.parse.CloudSession;
import bolts.Continuation;
import bolts.Task;

/**
 * Stores the loaded following list and shows it in section 0, filtered by the search query if one
 * is being typed.
 */
class FollowingLoadHandler implements Continuation<List<ParseUser>, Void> {

	final FollowingFragment followingFragment;

	FollowingLoadHandler(FollowingFragment followingfragment) {
		super();

		followingFragment = followingfragment;
	}

	public Void then(Task<List<ParseUser>> task) throws Exception {
		followingFragment.following = task.getResult();

		// Only the signed-in user's own list is cached. Unpinning first drops users who are no
		// longer followed from the "FOLLOWING" pin.
		if (CloudSession.isCurrentUser(followingFragment.user)) {
			ParseObject.unpinAll("FOLLOWING");
			ParseObject.pinAll("FOLLOWING", followingFragment.following);
		}

		followingFragment.userAdapter.setSectionItems(0, followingFragment.filterUsers(followingFragment.following, followingFragment.searchQuery));

		return null;
	}
}
