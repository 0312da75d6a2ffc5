/*
 * Toggles the like on the post held in the clicked view's tag, reading the current state at click
 * time. The task reaches the callback only when it succeeds, so a failed like or unlike leaves the
 * button as it was.
 */
package com.talvenix.sportsprofile.ui;

import android.view.View;

import app.data.parse.CloudSession;
import app.data.parse.PostObject;
import bolts.Task;

class LikeClickListener implements View.OnClickListener {
    final PostViewHolder2 holder;

    LikeClickListener(PostViewHolder2 holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        if (!(tag instanceof PostObject)) {
            return;
        }
        PostObject post = (PostObject) tag;

        // Chooses unlike or like from the current state, so each click flips it.
        boolean liked = CloudSession.isLiked(post);
        Task<PostObject> task;
        if (liked) {
            task = CloudSession.unlike(post);
        } else {
            task = CloudSession.like(post);
        }
        // When the task completes, the returned post is rebound through LikeResultCallback.
        task.onSuccess(new LikeResultCallback(this), Task.UI_THREAD_EXECUTOR);
    }
}
