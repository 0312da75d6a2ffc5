/*
 * Stores the followers query result on the fragment and puts it into the adapter's single section
 * 0. It is attached with continueWith, so it also runs after a failed query and uses whatever
 * result that task holds.
 */
package app.profile.fragment;

import com.parse.ParseUser;

import java.util.List;

import bolts.Continuation;
import bolts.Task;

class FollowersLoadHandler implements Continuation<List<ParseUser>, Void> {

	final FollowersFragment followersFragment;

	FollowersLoadHandler(FollowersFragment followersfragment) {
		super();

		followersFragment = followersfragment;
	}

	@Override
	public Void then(Task<List<ParseUser>> task) {
		followersFragment.followers = task.getResult();
		followersFragment.userAdapter.setSectionItems(0, followersFragment.followers);
		return null;
	}
}
