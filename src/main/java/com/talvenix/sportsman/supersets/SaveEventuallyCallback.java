/*
 * Runs after a post's local pin completes and queues that same post for a later save; the pin
 * task's result is not inspected.
 */
package com.talvenix.sportsman.supersets;

import app.data.parse.PostObject;

class SaveEventuallyCallback implements bolts.Continuation<Void, Void> {
	final SupersetResultFragment owner;
	final PostObject post;

	SaveEventuallyCallback(SupersetResultFragment fragment, PostObject postObject) {
		owner = fragment;
		post = postObject;
	}

	public Void then(bolts.Task<Void> task) {
		post.saveEventually();
		return null;
	}
}
