/*
 * Abstract lifecycle callback that is also a dialog cancel listener; subclasses implement
 * handleResult to act on a connection result and its request code.
 */
package unnamed;

import android.content.DialogInterface;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.internal.LifecycleCallback;

public abstract class CancelableDialogFragment extends LifecycleCallback implements DialogInterface.OnCancelListener {
    public abstract void handleResult(ConnectionResult result, int requestCode);

    protected CancelableDialogFragment() {
        super(null);
    }
}
