package unnamed;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public final class SignInCallback implements Callback<GoogleSignInAccount>  {
    public final SignInHandler handler;
    public final HostActivity host;

    public SignInCallback(SignInHandler handler, HostActivity host) {
        this.handler = handler;
        this.host = host;
    }

    @Override
    public final void onComplete(Task task) {
        try {
            // Any ApiException leaves the account unhandled; only the two status codes below
            // trigger follow-up.
            handler.handleSignIn((GoogleSignInAccount) task.getResult());
        } catch (ApiException e) {
            e.printStackTrace();
            int code = e.status.statusCode;
            // On status 4 the interactive sign-in is started. The result arrives in the host
            // activity with request code 5570.
            if (code == 4) {
                try {
                    Intent intent = handler.signInClient.getSignInIntent();
                    host.startActivityForResult(intent, 5570);
                } catch (Exception err) {
                    err.printStackTrace();
                }
            } else if (code == 16) {
                // Status 16 turns off cloud sync.
                Preferences.putBoolean("pref_sync_cloud", false);
            }
        }
    }
}
