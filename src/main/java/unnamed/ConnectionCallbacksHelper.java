/*
 * Relays connection failures reported by a remote service client to the client connection
 * registered under this key in the host manager, moving onto the host's handler first.
 */
package unnamed;

import java.util.Set;

public final class ConnectionCallbacksHelper implements RemoteServiceClient.ProgressCallbacks {
    public final ClientApi.Client callbacks;
    public final ApiKey key;
    public final ApiManager host;
    public AuthAccessor currentRequest;
    public Set scopes;

    public boolean started;

    public ConnectionCallbacksHelper(ApiManager host, ClientApi.Client callbacks, ApiKey key) {
        this.host = host;
        this.currentRequest = null;
        this.scopes = null;
        this.started = false;

        this.callbacks = callbacks;
        this.key = key;
    }


    /**
     * Only posts a task to the host handler, so the failure is processed on that handler's thread
     * rather than the caller's.
     */
    @Override
    public final void onConnectionFailed(ConnectionStatus errorMessage) {
        host.handler.post(new ConnectionFailedTask(this, errorMessage));
    }

    /**
     * Returns without effect when the host has no connection stored under key.
     */
    public final void dispatchError(ConnectionStatus errorMessage) {
        ClientConnection connection = (ClientConnection) host.clients.get(key);
        if (connection == null) return;
        connection.handleConnectionFailed(errorMessage);
    }
}
