package unnamed;

import android.content.DialogInterface;

/**
 * Subclasses receive a connection result together with its request code through handleResult.
 */
public abstract class CancelableDialogFragment extends LifecycleHook implements DialogInterface.OnCancelListener {
    public abstract void handleResult(ConnectionStatus result, int requestCode);

    protected CancelableDialogFragment() {
        super(null);
    }
}
