/*
 * Passes service binding callbacks on to a client's handler. On connect it stores a broker proxy
 * for the binder under serviceLock and posts message 7 with a callback. On disconnect it clears
 * the proxy and posts message 6. A null binder posts 4 or 5 instead, and each posted message
 * carries either this connection's generation or the client's current counter.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;

public final class GmsServiceConnection implements ServiceConnection {
    /**
     * Fixed generation, sent as arg1 of the connect and disconnect messages.
     */
    public final int generation;
    public final GmsClient2 client;

     public GmsServiceConnection(GmsClient2 client, int generation) {
        this.client = client;
        this.generation = generation;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder ibinder) {
        GmsClient2 client = this.client;
        if (ibinder == null) {
            int state;
            synchronized(client.stateLock) {
                state = client.connectionState;
            }
            int msg;
            // A null binder while connectionState is 3 sets retryRequested and posts 5, and any
            // other state posts 4; both use the live connectionCounter value rather than this
            // generation, with arg2 set to 16.
            if (state == 3) {
                client.retryRequested = true;
                msg = 5;
            } else {
                msg = 4;
            }
            client.handler.sendMessage(client.handler.obtainMessage(msg, client.connectionCounter.get(), 16));
        } else {
            synchronized(client.serviceLock) {
                IInterface iinterface = ibinder.queryLocalInterface("com.google.android.gms.common.internal.IGmsServiceBroker");
                // A binder whose local interface is already a ServiceBrokerProxy is reused as is;
                // any other binder is wrapped in a new proxy.
                client.service = (iinterface == null || !(iinterface instanceof ServiceBrokerProxy)) ? new ServiceBrokerProxy(ibinder) : (ServiceBrokerProxy) iinterface;
            }
            GmsClient2 owner = this.client;
            int generation = this.generation;
            ServiceCallback callback = new ServiceCallback(owner,0,null);
            owner.handler.sendMessage(owner.handler.obtainMessage(7, generation, -1, callback));
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        GmsClient2 client = this.client;
        synchronized(client.serviceLock) {
            client.service = null;
        }
        GmsClient2 owner = this.client;
        int generation = this.generation;
        owner.handler.sendMessage(owner.handler.obtainMessage(6, generation, 1));
    }
}
