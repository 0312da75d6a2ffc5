package com.talvenix.sportsprofile.ui;

import android.view.View;

import com.talvenix.sportsprofile.utils.FragmentLauncher;
import com.parse.ParseUser;

class PostAuthorClickListener implements View.OnClickListener {
	final PostViewHolder holder;
	final ParseUser user;

	PostAuthorClickListener(PostViewHolder holder, ParseUser user) {
		this.holder = holder;
		this.user = user;
	}

	@Override
	public void onClick(View v) {
		// Opens the details screen for the comment author captured when the row was bound.
		FragmentLauncher.openProfile(user);
	}
}
