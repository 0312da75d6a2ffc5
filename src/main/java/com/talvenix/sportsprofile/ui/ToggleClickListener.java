package com.talvenix.sportsprofile.ui;

import android.view.View;

import app.data.parse.CloudSession;
import app.data.parse.PostObject;
import bolts.Task;

class ToggleClickListener implements View.OnClickListener {
    final PostViewHolder2 holder;

    ToggleClickListener(PostViewHolder2 holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        if (!(tag instanceof PostObject)) {
            return;
        }
        PostObject feed = (PostObject) tag;

        // Chooses unlike or like from the current state, so each click flips it.
        boolean liked = CloudSession.isLiked(feed);
        Task<PostObject> task;
        if (liked) {
            task = CloudSession.unlike(feed);
        } else {
            task = CloudSession.like(feed);
        }
        // When the task completes, the returned post is rebound through LoadResultCallback.
        task.onSuccess(new LoadResultCallback(this), Task.UI_THREAD_EXECUTOR);
    }
}
