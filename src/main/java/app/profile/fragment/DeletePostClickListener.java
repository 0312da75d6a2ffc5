/*
 * Dialog button handler that asks a ProfileFragment to delete a post, with the position fixed when
 * the listener is built.
 */
package app.profile.fragment;

import android.content.DialogInterface;

/**
 * Deletes the post at index - 1, so a listener made with index 3 calls deletePost(2). Which button
 * was pressed is ignored.
 */
class DeletePostClickListener implements DialogInterface.OnClickListener {

	final int index;

	final ProfileFragment profileFragment;

	DeletePostClickListener(ProfileFragment profilefragment, int index) {
		super();

		profileFragment = profilefragment;
		this.index = index;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		profileFragment.deletePost(index - 1);
	}
}
