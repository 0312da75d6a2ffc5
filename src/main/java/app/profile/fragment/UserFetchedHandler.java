/*
 * Continuation for a user refetch. It ignores the task's result and reads profileFragment.user
 * again, which the fetch refreshes in place.
 */
package app.profile.fragment;

import com.parse.ParseObject;

import bolts.Continuation;
import bolts.Task;

/**
 * After the task completes, hands the fragment's user back to the adapter so the header shows its
 * current fields.
 */
class UserFetchedHandler implements Continuation<ParseObject, Void> {

	final ProfileFragment profileFragment;

	UserFetchedHandler(ProfileFragment profilefragment) {
		super();

		profileFragment = profilefragment;
	}

	@Override
	public Void then(Task<ParseObject> task) {
		profileFragment.adapter.setUser(profileFragment.user);
		return null;
	}
}
