/*
 * Opens the post screen for the post held in the clicked view's tag. bindSocial puts the post
 * there, so this handler is set once per holder and still follows row reuse.
 */
package com.talvenix.sportsprofile.ui;

import android.view.View;

import app.data.parse.PostObject;

import com.talvenix.sportsprofile.utils.FragmentLauncher;

class CommentsClickListener implements View.OnClickListener {
    final PostViewHolder2 holder;

    CommentsClickListener(PostViewHolder2 holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        // The clicked view's tag must hold the PostObject. Any other tag, including null, makes
        // the click do nothing.
        if (!(tag instanceof PostObject)) {
            return;
        }
        PostObject post = (PostObject) tag;
        FragmentLauncher.openPost(post);
    }
}
