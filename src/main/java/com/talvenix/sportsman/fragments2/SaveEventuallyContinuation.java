/*
 * A bolts Continuation that, once the preceding task finishes, queues its PostObject with
 * saveEventually. It does this without looking at whether that task succeeded, and returns null as
 * Void requires.
 */
package com.talvenix.sportsman.fragments2;

import app.data.parse.PostObject;
import bolts.Continuation;
import bolts.Task;

class SaveEventuallyContinuation implements Continuation<Void, Void> {
    final WorkoutResultFragment fragment;
    final PostObject parseObject;

    SaveEventuallyContinuation(WorkoutResultFragment frag, PostObject obj) {
        this.fragment = frag;
        this.parseObject = obj;
    }

    @Override
    public Void then(Task<Void> task) {
        this.parseObject.saveEventually();
        return null;
    }
}
