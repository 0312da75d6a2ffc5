/*
 * Opening the search view sets an empty query, which puts the following screen into search mode.
 */
package app.profile.fragment;

import android.view.View;

class SearchClickListener implements View.OnClickListener {

	final FollowingFragment followingFragment;

	SearchClickListener(FollowingFragment followingFragment) {
		super();

		this.followingFragment = followingFragment;
	}

	@Override
	public void onClick(View v) {
		followingFragment.setSearchQuery("");
	}
}
