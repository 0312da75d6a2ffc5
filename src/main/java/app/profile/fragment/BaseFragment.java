package app.profile.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Keeps a resumed flag and clears the action bar title on each b(Bundle).
 */
public class BaseFragment extends androidx.fragment.app.Fragment {

	private boolean resumed;

	@Override
	public void L() {
		super.L();
		resumed = false;
	}

	@Override
	public void M() {
		super.M();
		// resumed stays true from M() until the next L().
		resumed = true;
	}

	@Override
	public void O() {
		// Hides the soft keyboard from the focused view before the base call. Each null check lets
		// this step be skipped quietly.
		Activity activity = b();
		if (activity != null) {
			View currentFocus = activity.getCurrentFocus();
			if (currentFocus != null) {
				InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm != null) {
					imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
				}
			}
		}
		super.O();
	}

	/**
	 * Does nothing when there is no activity or no action bar.
	 */
	protected void setTitle(CharSequence title) {
		androidx.appcompat.app.AppCompatActivity app = (androidx.appcompat.app.AppCompatActivity) b();
		if (app == null)
			return;
		androidx.appcompat.app.ActionBar bar = app.o();
		if (bar == null)
			return;
		bar.b(title);
	}

	protected void setTitleRes(int titleRes) {
		androidx.appcompat.app.AppCompatActivity app = (androidx.appcompat.app.AppCompatActivity) b();
		if (app == null)
			return;
		setTitle(app.getString(titleRes));
	}

	protected void setSubtitle(CharSequence title) {
		androidx.appcompat.app.AppCompatActivity app = (androidx.appcompat.app.AppCompatActivity) b();
		if (app == null)
			return;
		androidx.appcompat.app.ActionBar bar = app.o();
		if (bar == null)
			return;
		bar.a(title);
	}

	/**
	 * The title and subtitle are cleared here, so subclasses must set theirs after calling super.
	 */
	@Override
	public void b(Bundle savedInstanceState) {
		super.b(savedInstanceState);

		setTitle(null);
		setSubtitle(null);
	}

}
