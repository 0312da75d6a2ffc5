/*
 * Handles the outcome of binding to a remote service for a GmsClient2. verifyAndBind checks that
 * the binder speaks the interface the client expects, wraps it, advances the client's state and
 * then notifies the connected listener. onConnectionFailed forwards a failure to the client's
 * failure listener. Each listener is optional and skipped when null.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import android.util.Log;

public final class ServiceConnectionHandler extends ServiceCallbackBase {
    public final GmsClient2 client;
    public final IBinder binder;

    public ServiceConnectionHandler(final GmsClient2 client, int statusCode, IBinder binder, Bundle bundle) {
        super(client, statusCode, bundle);
        this.client = client;
        this.binder = binder;
    }

    @Override
    public final void onConnectionFailed(ConnectionStatus connectionResult) {
        GmsClient2.FailureCallback callback = this.client.failureCallback;
        if (callback != null) {
            ((FailureCallbackAdapter) callback).listener.onConnectionFailed(connectionResult);
        }
        System.currentTimeMillis();
    }

    @Override
    public final boolean verifyAndBind() {
        try {
            Checks.checkNotNull(this.binder);
            final String interfaceDescriptor = this.binder.getInterfaceDescriptor();
            // A binder for a different interface is rejected: the mismatch is logged and the
            // client state is left unchanged.
            if (!this.client.getServiceDescriptor().equals(interfaceDescriptor)) {
                final String v = this.client.getServiceDescriptor();
                Log.w("GmsClient", new StringBuilder(String.valueOf(v).length() + 34 + String.valueOf(interfaceDescriptor).length()).append("service descriptor mismatch: ").append(v).append("").append(interfaceDescriptor).toString());
                return false;
            }
            final IInterface q;
            // The state only advances from 2 or 3 to 4. In any other state, or when the client
            // builds no interface from the binder, the bind reports false and no listener runs.
            if ((q = this.client.createServiceInterface(this.binder)) == null || (!this.client.compareAndSetState(2, 4, q) && !this.client.compareAndSetState(3, 4, q))) {
                return false;
            }
            // The stored connection result is cleared only after the state change has succeeded.
            this.client.lastConnectionResult = null;
            GmsClient2.ConnectedCallback callback = this.client.connectedCallback;
            if (callback != null) {
                ((ConnectedCallbackAdapter) callback).listener.onConnected();
            }
            return true;
        } catch (RemoteException ex) {
            Log.w("GmsClient", "service probably died");
            return false;
        }
    }
}
