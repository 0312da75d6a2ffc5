package com.talvenix.sportsprofile.ui;

import app.data.parse.PostObject;
import b.h;
import b.u;

class LoadResultCallback implements h<PostObject, Void> {
    final ToggleClickListener holder;

    LoadResultCallback(ToggleClickListener holder) {
        this.holder = holder;
    }

    @Override
    public Void then(u<PostObject> t) {
        PostObject feed = t.e();
        // Rebinds the like state from the post that the like or unlike task produced.
        holder.holder.bindLikes(feed);
        return null;
    }
}
