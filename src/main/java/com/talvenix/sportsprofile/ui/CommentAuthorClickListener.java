/*
 * Click handler for a comment row's header. It ignores the clicked view and opens the profile of
 * the user fixed at construction, so each bind must create a new one.
 */
package com.talvenix.sportsprofile.ui;

import android.view.View;

import com.talvenix.sportsprofile.utils.FragmentLauncher;
import com.parse.ParseUser;

class CommentAuthorClickListener implements View.OnClickListener {
	final CommentViewHolder holder;
	final ParseUser user;

	CommentAuthorClickListener(CommentViewHolder holder, ParseUser user) {
		this.holder = holder;
		this.user = user;
	}

	@Override
	public void onClick(View v) {
		// Opens the details screen for the comment author captured when the row was bound.
		FragmentLauncher.openProfile(user);
	}
}
