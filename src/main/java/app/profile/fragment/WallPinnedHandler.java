/*
 * Continuation for a read of pinned posts that passes a successful list to the ProfileFragment's
 * adapter.
 */
package app.profile.fragment;

import java.util.List;

import app.data.parse.PostObject;
import bolts.Continuation;
import bolts.Task;

/**
 * Shows posts read from the "WALL" cache. On the error branch, the trace is printed and the
 * adapter keeps what it already had.
 */
class WallPinnedHandler implements Continuation<List<PostObject>, Object> {

	final ProfileFragment profileFragment;

	WallPinnedHandler(ProfileFragment profilefragment) {
		super();

		profileFragment = profilefragment;
	}

	@Override
	public Object then(Task<List<PostObject>> task) {
		// The fault is checked before the result is read, because getResult gives null on a failed
		// task.
		if (task.isFaulted()) {
			task.getError().printStackTrace();
			return null;
		} else {
			List<PostObject> list = task.getResult();
			profileFragment.adapter.setPosts(list);
		}
		return null;
	}
}
