// Stand-in for the Google sign-in service (no Google Play services here): keeps one signed-in account on the device; its tokens are "standin-<id>".
package com.google.android.gms.auth.api.signin.standin;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONArray;
import org.json.JSONObject;

public class GoogleSignInStandIn {
	private final Context context;

	public GoogleSignInStandIn(Context context) {
		this.context = context.getApplicationContext();
	}

	private SharedPreferences prefs() {
		return context.getSharedPreferences("google_sign_in_standin", Context.MODE_PRIVATE);
	}

	/** The stand-in's account chooser; its result intent is read by GoogleSignIn.getSignedInAccountFromIntent. */
	public Intent getSignInIntent() {
		return new Intent(context, GoogleSignInStandInActivity.class);
	}

	/** The account signed in before, or a failure with SIGN_IN_REQUIRED (4). */
	public Task<GoogleSignInAccount> silentSignIn() {
		String email = prefs().getString("email", null);
		if (email == null)
			return Tasks.forException(new ApiException(new Status(CommonStatusCodes.SIGN_IN_REQUIRED)));
		return Tasks.forResult(account(email));
	}

	public Task<Void> signOut() {
		prefs().edit().clear().apply();
		return Tasks.forResult(null);
	}

	void signIn(String email) {
		prefs().edit().putString("email", email).apply();
	}

	/** An account whose id is derived from the e-mail address, so one address is always one user. */
	static GoogleSignInAccount account(String email) {
		try {
			String id = Long.toString(email.toLowerCase().hashCode() & 0xffffffffL);
			String name = email.substring(0, email.indexOf('@') < 0 ? email.length() : email.indexOf('@'));
			JSONObject json = new JSONObject().put("id", id).put("tokenId", "standin-" + id).put("email", email)
					.put("displayName", name).put("givenName", name).put("familyName", "")
					.put("expirationTime", Long.toString(System.currentTimeMillis() / 1000 + 3600))
					.put("obfuscatedIdentifier", id).put("grantedScopes", new JSONArray().put("email").put("profile").put("openid"));
			return GoogleSignInAccount.zaa(json.toString());
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
