/*
 * Click handler that forwards taps on the send view to its CommentsFragment.
 */
package app.profile.fragment;

import android.view.View;

class SendClickListener implements View.OnClickListener {

	final CommentsFragment fragment;

	SendClickListener(CommentsFragment fragment) {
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
