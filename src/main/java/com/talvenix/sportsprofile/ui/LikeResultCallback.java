/*
 * Continuation that takes the post from a successful like or unlike task and redraws the like
 * button of the holder that started it.
 */
package com.talvenix.sportsprofile.ui;

import app.data.parse.PostObject;
import bolts.Continuation;
import bolts.Task;

class LikeResultCallback implements Continuation<PostObject, Void> {
    final LikeClickListener listener;

    LikeResultCallback(LikeClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Void then(Task<PostObject> t) {
        PostObject post = t.getResult();
        // Rebinds the like state from the post that the like or unlike task produced.
        listener.holder.bindLikes(post);
        return null;
    }
}
