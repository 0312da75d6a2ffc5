/*
 * Connects Google sign-in to the Parse cloud session for the cloud settings screen. Both the
 * silent and the interactive sign-in hand their task result to SignInCallback. handleSignIn then
 * logs in to Parse with the account's id and token and registers itself as the static CloudSession
 * listener, so session changes and new-user setup come back here.
 */
package unnamed;

import android.content.Intent;
import android.text.TextUtils;

import app.data.parse.CloudSession;

import bolts.Task;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.standin.GoogleSignInStandIn;
import com.parse.ParseUser;
import com.talvenix.sportsman.support.ParseMerger;
import com.talvenix.sportsprofile.fragments.settings.SettingsCloudFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * Google sign-in for the cloud settings: the Google account logs in to Parse, a new user's names
 * come from it, and a full sync follows.
 */
public final class SignInHandler implements CloudSession.Listener {
    public final GoogleSignInStandIn signInClient;
    public final SettingsCloudFragment fragment;
    /**
     * Kept by handleSignIn so that showProfileSetup can later read the account's names and photo.
     */
    private GoogleSignInAccount account;

    public SignInHandler(SettingsCloudFragment fragment) {
        this.fragment = fragment;
        this.signInClient = new GoogleSignInStandIn(fragment.getActivity());
    }

    public void signIn() {
        signInClient.silentSignIn().addOnCompleteListener(new SignInCallback(this, fragment));
    }

    /** The result of the interactive sign-in (request 5570). */
    public void onSignInResult(Intent data) {
        GoogleSignIn.getSignedInAccountFromIntent(data).addOnCompleteListener(new SignInCallback(this, fragment));
    }

    public void handleSignIn(GoogleSignInAccount account) {
        this.account = account;
        CloudSession.listener = this;
        Map<String, String> authData = new HashMap<>();
        authData.put("id", account.getId());
        authData.put("id_token", account.getIdToken());
        // mergeAll runs only after a successful login; the UI-thread continuation runs either way
        // and hands the task, failed or not, to onSyncResult.
        CloudSession.logIn("google", authData)
                .onSuccessTask(task -> ParseMerger.mergeAll())
                .continueWith(task -> SettingsCloudFragment.onSyncResult(fragment, task), Task.UI_THREAD_EXECUTOR);
    }

    @Override
    public void onSessionChanged() {
        // Task.call with the UI executor runs the refresh on the main thread whatever thread
        // called; null is returned only because a callable needs a value.
        Task.call(() -> {
            fragment.refresh();
            return null;
        }, Task.UI_THREAD_EXECUTOR);
    }

    /** Names and photo of a new user are those of the Google account. */
    @Override
    public void showProfileSetup(ParseUser user) {
        // Without an account from handleSignIn nothing is written.
        if (account == null)
            return;
        // isEmpty treats null and "" alike, so a missing given name falls back to the e-mail
        // address.
        user.put("first_name", TextUtils.isEmpty(account.getGivenName()) ? account.getEmail() : account.getGivenName());
        user.put("last_name", account.getFamilyName() == null ? "" : account.getFamilyName());
        if (account.getPhotoUrl() != null)
            user.put("photo", account.getPhotoUrl().toString());
        user.saveInBackground();
    }
}
