/*
 * Closing the search sets a null query, which leaves search mode. Returning false lets the search
 * view also run its default close handling.
 */
package app.profile.fragment;

import androidx.appcompat.widget.SearchView;

class SearchCloseListener implements SearchView.OnCloseListener {

	final FollowingFragment followingFragment;

	SearchCloseListener(FollowingFragment followingFragment) {
		super();

		this.followingFragment = followingFragment;
	}

	@Override
	public boolean onClose() {
		followingFragment.setSearchQuery(null);
		return false;
	}
}
