package app.profile.fragment;

class SubmitCallback implements b.h<Void, Object> {

	final CommentsFragment fragment;

	SubmitCallback(CommentsFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * When task.h() holds, the input is cleared and comments reload. Otherwise the send box shows
	 * an error.
	 */
	@Override
	public Object then(b.u<Void> task) {
		if (task.h()) {
			fragment.textInput.getText().clear();
			fragment.sendBoxController.reset();
			fragment.loadComments();
		} else {
			fragment.sendBoxController.showError();
		}
		return null;
	}

}
