/*
 * Refreshes the cloud profile and settings through CloudSession. It then fills the lowercase
 * "first_name_l" and "last_name_l" fields of the current user from "first_name" and "last_name"
 * when those fields are empty. Finally it saves the user in the background.
 */
package com.talvenix.sportsman.support;

import android.text.TextUtils;
import android.util.Log;

import app.data.parse.CloudSession;

import com.parse.ParseUser;

final class UserDataMergeStep implements bolts.Continuation<ParseUser, Void> {
	@Override
	public Void then(bolts.Task<ParseUser> task) {
		CloudSession.updateUserProfile();
		CloudSession.updateUserSettings();

		ParseUser user = ParseUser.getCurrentUser();
		if(user != null) {
			if(TextUtils.isEmpty(user.getString("first_name_l"))) {
				String value = user.getString("first_name");
				if(!TextUtils.isEmpty(value))
					user.put("first_name_l", value.toLowerCase());
			}
			if(TextUtils.isEmpty(user.getString("last_name_l"))) {
				String value = user.getString("last_name");
				if(!TextUtils.isEmpty(value))
					user.put("last_name_l", value.toLowerCase());
			}

			// The user is saved even when neither field was filled.
			user.saveInBackground();
		}
		
		Log.d("# Parse merge", "mergeUserData finished");
		return null;
	}
}
