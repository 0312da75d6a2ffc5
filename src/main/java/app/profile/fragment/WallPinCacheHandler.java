/*
 * Refreshes the local "WALL" cache with loaded wall posts and returns the list unchanged for the
 * next step. Old pins are removed and the new list pinned only when the profile's user is the
 * logged-in user.
 */
package app.profile.fragment;

import com.parse.ParseObject;

import java.util.List;

import app.data.parse.CloudSession;
import app.data.parse.PostObject;
import bolts.Continuation;
import bolts.Task;

class WallPinCacheHandler implements Continuation<List<PostObject>, List<PostObject>> {

	final ProfileFragment profileFragment;

	WallPinCacheHandler(ProfileFragment profilefragment) {
		super();

		profileFragment = profilefragment;
	}

	@Override
	public List<PostObject> then(Task<List<PostObject>> task) throws Exception {
		List<PostObject> list = task.getResult();
		if (CloudSession.isCurrentUser(profileFragment.user)) {
			ParseObject.unpinAll("WALL");
			ParseObject.pinAll("WALL", list);
		}
		return list;
	}
}
