package app.profile.fragment;

import bolts.Continuation;
import bolts.Task;

class SubmitCallback implements Continuation<Void, Object> {

	final CommentsFragment fragment;

	SubmitCallback(CommentsFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * When !task.isFaulted() holds, the input is cleared and comments reload. Otherwise the send box shows
	 * an error.
	 */
	@Override
	public Object then(Task<Void> task) {
		if (!task.isFaulted()) {
			fragment.textInput.getText().clear();
			fragment.sendBoxController.showDone();
			fragment.loadComments();
		} else {
			fragment.sendBoxController.showError();
		}
		return null;
	}

}
