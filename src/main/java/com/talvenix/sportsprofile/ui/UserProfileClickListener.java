/*
 * Click handler that calls FragmentLauncher.openProfile with the ParseUser captured at
 * construction, whichever view was clicked.
 */
package com.talvenix.sportsprofile.ui;

import android.view.View;

import com.talvenix.sportsprofile.utils.FragmentLauncher;
import com.parse.ParseUser;

class UserProfileClickListener implements View.OnClickListener {
    final PostViewHolder2 holder;
    final ParseUser user;

    UserProfileClickListener(PostViewHolder2 holder, ParseUser user) {
        this.holder = holder;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        FragmentLauncher.openProfile(user);
    }
}
