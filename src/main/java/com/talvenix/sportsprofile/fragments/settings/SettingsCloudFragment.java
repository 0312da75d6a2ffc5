/*
 * Cloud sync settings page with three buttons whose visibility follows whether a Parse user is
 * signed in; refresh recomputes that state and runs after sync and sign-out finish. Sign-in is
 * handed to SignInHandler, and its result returns through onActivityResult. Sync runs
 * ParseMerger.mergeAll and reports on the UI thread, while sign-out clears the local session, the
 * sign-in client and then the Parse user.
 */
package com.talvenix.sportsprofile.fragments.settings;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.data.parse.CloudSession;

import bolts.Task;

import com.parse.ParseUser;
import com.talvenix.sportsman.R;
import com.talvenix.sportsman.support.ParseMerger;

import unnamed.SignInHandler;

/**
 * Settings header "Cloud sync": Google sign-in to the Parse server, sync now and sign out.
 */
public class SettingsCloudFragment extends Fragment implements View.OnClickListener {
	SignInHandler signIn;
	TextView account, status;
	View signInButton, sync, signOut;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_settings_cloud, container, false);
		signIn = new SignInHandler(this);
		account = view.findViewById(R.id.account);
		status = view.findViewById(R.id.status);
		signInButton = view.findViewById(R.id.sign_in);
		sync = view.findViewById(R.id.sync);
		signOut = view.findViewById(R.id.sign_out);
		signInButton.setOnClickListener(this);
		sync.setOnClickListener(this);
		signOut.setOnClickListener(this);
		refresh();
		return view;
	}

	@Override
	public void onClick(View view) {
		// Delegates to a static helper that is given the fragment explicitly.
		handleClick(this, view);
	}

	public static void handleClick(SettingsCloudFragment frag, View view) {
		int id = view.getId();
		if (id == R.id.sign_in) {
			frag.status.setText(R.string.cloud_signing_in);
			frag.signIn.signIn();
		} else if (id == R.id.sync) {
			frag.status.setText(R.string.cloud_syncing);
			// Task.UI_THREAD_EXECUTOR makes onSyncResult run on the main thread, where the views
			// may be touched.
			ParseMerger.mergeAll().continueWith(task -> onSyncResult(frag, task), Task.UI_THREAD_EXECUTOR);
		} else if (id == R.id.sign_out) {
			// Local state is cleared first; the Parse logout runs in the background and the screen
			// refreshes only after it finishes.
			CloudSession.clearSession();
			frag.signIn.signInClient.signOut();
			ParseUser.logOutInBackground().continueWith(task -> {
				// continueWith runs even when the logout task faulted, so the status and buttons
				// are reset either way.
				frag.status.setText("");
				frag.refresh();
				return null;
			}, Task.UI_THREAD_EXECUTOR);
		}
	}

	public static Void onSyncResult(SettingsCloudFragment frag, Task<?> task) {
		// A failed merge shows the error message inside the cloud_sync_failed string, and the
		// stack trace is printed.
		if (task.isFaulted()) {
			task.getError().printStackTrace();
			frag.status.setText(frag.getString(R.string.cloud_sync_failed, task.getError().getMessage()));
		} else {
			frag.status.setText(R.string.cloud_synced);
		}
		frag.refresh();
		return null;
	}

	public void refresh() {
		ParseUser user = ParseUser.getCurrentUser();
		boolean loggedIn = user != null;
		// A signed-in user is shown by first and last name joined with one space, both read
		// through CloudSession.getUserString.
		account.setText(loggedIn ? getString(R.string.cloud_signed_in_as, CloudSession.getUserString(user, "first_name") + " " + CloudSession.getUserString(user, "last_name")) : getString(R.string.cloud_signed_out));
		signInButton.setVisibility(loggedIn ? View.GONE : View.VISIBLE);
		sync.setVisibility(loggedIn ? View.VISIBLE : View.GONE);
		signOut.setVisibility(loggedIn ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 5570 is routed to the sign-in handler; every other code reaches the
		// base class.
		if (requestCode == 5570)
			signIn.onSignInResult(data);
		else
			super.onActivityResult(requestCode, resultCode, data);
	}
}
