/*
 * After a successful query, puts remote search results into section 1, the global results section
 * that exists only in search mode, on the UI thread.
 */
package app.profile.fragment;

import com.parse.ParseUser;

import java.util.List;

import bolts.Continuation;
import bolts.Task;

class SearchResultsHandler implements Continuation<List<ParseUser>, Void> {

	final FollowingFragment followingFragment;

	SearchResultsHandler(FollowingFragment followingfragment) {
		super();

		followingFragment = followingfragment;
	}

	public Void then(Task<List<ParseUser>> task) {
		followingFragment.userAdapter.setSectionItems(1, task.getResult());
		return null;
	}
}
