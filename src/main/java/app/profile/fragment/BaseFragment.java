/*
 * Base class for the app's fragments. It records whether the fragment is between onResume and
 * onPause, hides the soft keyboard when the fragment stops, and offers helpers that set the
 * hosting AppCompatActivity's action bar title and subtitle. Each helper does nothing when the
 * fragment has no activity or the activity has no support action bar.
 */
package app.profile.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Keeps a resumed flag and clears the action bar title on each onActivityCreated.
 */
public class BaseFragment extends androidx.fragment.app.Fragment {

	private boolean resumed;

	@Override
	public void onPause() {
		super.onPause();
		resumed = false;
	}

	@Override
	public void onResume() {
		super.onResume();
		// resumed stays true from onResume() until the next onPause().
		resumed = true;
	}

	@Override
	public void onStop() {
		// The keyboard is dismissed before super.onStop, using the focused view's window token.
		// The step is skipped when there is no activity, no focused view or no input service.
		Activity activity = getActivity();
		if (activity != null) {
			View currentFocus = activity.getCurrentFocus();
			if (currentFocus != null) {
				InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm != null) {
					imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
				}
			}
		}
		super.onStop();
	}

	protected void setTitle(CharSequence title) {
		androidx.appcompat.app.AppCompatActivity activity = (androidx.appcompat.app.AppCompatActivity) getActivity();
		if (activity == null)
			return;
		androidx.appcompat.app.ActionBar bar = activity.getSupportActionBar();
		if (bar == null)
			return;
		bar.setTitle(title);
	}

	protected void setTitleRes(int titleRes) {
		androidx.appcompat.app.AppCompatActivity activity = (androidx.appcompat.app.AppCompatActivity) getActivity();
		if (activity == null)
			return;
		// The string is resolved through the activity, so this is also a no-op once the fragment
		// is detached.
		setTitle(activity.getString(titleRes));
	}

	protected void setSubtitle(CharSequence title) {
		androidx.appcompat.app.AppCompatActivity activity = (androidx.appcompat.app.AppCompatActivity) getActivity();
		if (activity == null)
			return;
		androidx.appcompat.app.ActionBar bar = activity.getSupportActionBar();
		if (bar == null)
			return;
		bar.setSubtitle(title);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// The subtitle is reset too. Subclasses that call setTitle after super.onActivityCreated
		// override this reset.
		setTitle(null);
		setSubtitle(null);
	}

}
