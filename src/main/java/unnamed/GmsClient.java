/*
 * Base client for a bound remote service that takes its account, scopes and client name from a
 * ClientConfig. The constructor shares one process-wide ServiceSupervisor, uses the availability
 * checker instance, and wraps both listeners in adapters for the superclass.
 */
package unnamed;

import android.accounts.Account;
import android.content.Context;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.common.api.Scope;

import java.util.Collections;
import java.util.Iterator;
import java.util.Set;

public abstract class GmsClient<T extends IInterface> extends RemoteServiceClient<T> implements ClientApi.Client {
    public final Set scopes;
    public final Account account;
    public final ClientConfig clientSettings;

    public GmsClient(Context context, Looper looper, int configFlags, ClientConfig clientSettings,
                     ClientListeners.ConnectionListener connectionCallbacks,
                     ClientListeners.FailureListener connectionFailedListener) {
        super(context, looper, getServiceSupervisor(context), AvailabilityChecker.INSTANCE, configFlags,
                new ConnectionCallbacksAdapter(requireNonNull(connectionCallbacks)),
                new ConnectionFailedAdapter(requireNonNull(connectionFailedListener)),
                clientSettings.clientName);
        // clientSettings is already read for its client name in the super call, so a null config
        // fails there before this line.
        this.clientSettings = clientSettings;
        this.account = clientSettings.account;
        Set scopes = clientSettings.requiredScopes;
        Iterator scopeIter = scopes.iterator();
        while (scopeIter.hasNext()) {
            Scope scope = (Scope) scopeIter.next();
            if (!scopes.contains(scope)) {
                Utils.fail("Expanding scopes is not permitted, use implied scopes instead");
                throw null;
            }
        }
        this.scopes = scopes;
    }

    @Override
    public final Account getAccount() {
        return this.account;
    }

    @Override
    public final Set<Scope> getScopes() {
        // Scopes are reported only when requiresSignIn() returns true; otherwise an immutable
        // empty set is returned.
        if (requiresSignIn()) {
            return this.scopes;
        }
        return Collections.emptySet();
    }

    /**
     * Created lazily under SupervisorHolder.LOCK, so concurrent first calls still share a single
     * instance, which keeps the application context and main looper rather than the caller's
     * context.
     */
    private static ServiceSupervisor getServiceSupervisor(Context context) {
        ServiceSupervisor supervisor;
        synchronized (SupervisorHolder.LOCK) {
            supervisor = SupervisorHolder.instance;
            if (supervisor == null) {
                supervisor = new ServiceSupervisor(context.getApplicationContext(), context.getMainLooper());
                SupervisorHolder.instance = supervisor;
            }
        }
        return supervisor;
    }

    // Fails on a missing listener before it is wrapped for the superclass
    private static <V> V requireNonNull(V value) {
        Checks.notNull(value);
        return value;
    }
}
