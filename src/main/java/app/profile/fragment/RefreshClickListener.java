package app.profile.fragment;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {

	final CommentsFragment fragment;

	RefreshClickListener(CommentsFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * A tap sends the current comment through the fragment.
	 */
	@Override
	public void onClick(View v) {
		fragment.sendComment();
	}

}
