package com.talvenix.sportsprofile.ui;

import app.data.parse.PostObject;
import bolts.Continuation;
import bolts.Task;

class LoadResultCallback implements Continuation<PostObject, Void> {
    final ToggleClickListener holder;

    LoadResultCallback(ToggleClickListener holder) {
        this.holder = holder;
    }

    @Override
    public Void then(Task<PostObject> t) {
        PostObject feed = t.getResult();
        // Rebinds the like state from the post that the like or unlike task produced.
        holder.holder.bindLikes(feed);
        return null;
    }
}
