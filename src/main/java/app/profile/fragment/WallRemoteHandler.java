/*
 * Gives the loaded wall posts to the profile fragment's adapter, replacing what it showed before.
 */
package app.profile.fragment;

import java.util.List;

import app.data.parse.PostObject;
import bolts.Continuation;
import bolts.Task;

class WallRemoteHandler implements Continuation<List<PostObject>, Void> {

	final ProfileFragment profileFragment;

	WallRemoteHandler(ProfileFragment profilefragment) {
		super();

		profileFragment = profilefragment;
	}

	@Override
	public Void then(Task<List<PostObject>> task) {
		profileFragment.adapter.setPosts(task.getResult());
		return null;
	}

}
