/*
 * Feeds the SearchView's text to a FollowingFragment both on submit and on every change.
 */
package app.profile.fragment;

import androidx.appcompat.widget.SearchView;

/**
 * Every change of the search text becomes the fragment's search query.
 */
class SearchTextListener implements SearchView.OnQueryTextListener {
	final FollowingFragment followingFragment;

	SearchTextListener(FollowingFragment followingFragment) {
		this.followingFragment = followingFragment;
	}

	@Override
	public boolean onQueryTextSubmit(String query) {
		followingFragment.setSearchQuery(query);
		// Returning true marks the submit as handled, so the SearchView does not run its default
		// action.
		return true;
	}

	@Override
	public boolean onQueryTextChange(String newText) {
		followingFragment.setSearchQuery(newText);
		return true;
	}
}
