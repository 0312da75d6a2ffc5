/*
 * Receives the result of a Google sign-in task and passes the account to the handler; on an
 * ApiException it either starts the interactive sign-in from the host fragment or, when the user
 * cancelled, turns the cloud sync setting off.
 */
package unnamed;

import android.content.Intent;

import app.core.Settings2;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class SignInCallback implements OnCompleteListener<GoogleSignInAccount>  {
    public final SignInHandler handler;
    public final android.app.Fragment host;

    public SignInCallback(SignInHandler handler, android.app.Fragment host) {
        this.handler = handler;
        this.host = host;
    }

    @Override
    public final void onComplete(Task<GoogleSignInAccount> task) {
        try {
            // getResult rethrows a task failure of type ApiException, so the catch below sees its
            // status code; the handler runs only when the task succeeded.
            handler.handleSignIn(task.getResult(ApiException.class));
        } catch (ApiException e) {
            e.printStackTrace();
            int code = e.getStatusCode();
            // On status 4 the interactive sign-in is started. The result arrives in the host
            // fragment with request code 5570.
            if (code == CommonStatusCodes.SIGN_IN_REQUIRED) {
                try {
                    Intent intent = handler.signInClient.getSignInIntent();
                    host.startActivityForResult(intent, 5570);
                } catch (Exception err) {
                    err.printStackTrace();
                }
            } else if (code == CommonStatusCodes.CANCELED) {
                // A cancelled sign-in clears the "pref_sync_cloud" setting; every other status
                // code is only logged.
                Settings2.putBoolean("pref_sync_cloud", false);
            }
        }
    }
}
