/*
 * Runs a RemoteOperation against a RemoteClient's service and reports the outcome through a
 * ResultCallback. execute hands the service and callback to the request. A DeadObjectException is
 * rethrown to the caller. Other remote errors become a Status and go through fail, and runtime
 * errors go straight to the callback. setResultFor must be called to tie the callback's task to a
 * ResultHolder.
 */
package unnamed;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

/** A best-effort operation for write calls. */
public final class BestEffortWriteOperation extends BaseOperation {

    public final ResultCallback callback;
    public final RemoteOperation request;
    public final ClientHelper helper;

    /**
     * Construction does not complete for a request whose autoResolveMissing is set, so every built
     * instance holds a request with that flag false.
     */
    public BestEffortWriteOperation(RemoteOperation request, ResultCallback callback,
                                    ClientHelper helper) {
        super(2);
        this.callback = callback;
        this.request = request;
        this.helper = helper;

        if (request.autoResolveMissing) {
            Checks.check("Best-effort write calls cannot pass methods that should auto-resolve missing features.");
            throw null;
        }
    }

    @Override
    public final void fail(Status status) {
        // A Status whose j field is set produces the resolvable exception subtype, so a catching
        // caller can tell resolvable failures apart; otherwise a plain StatusException is
        // delivered.
        StatusException error = status.j != null ? new ResolvableStatusException(status) : new StatusException(status);
        callback.setException(error);
    }

    @Override
    public final void failWithException(Exception e) {
        callback.setException(e);
    }

    @Override
    public final void execute(RemoteClient client) throws DeadObjectException {
        try {
            request.accept(client.service, this.callback);
        }
        catch (DeadObjectException connectionIssue) {
            // Rethrown rather than reported so the caller sees the lost connection itself instead
            // of a failed result.
            throw connectionIssue;
        }
        catch (RemoteException issueReported) {
            fail(ExceptionMapper.toStatus(issueReported));
        }
        catch (RuntimeException exception) {
            callback.setException(exception);
        }
    }

    @Override
    public final void setResultFor(ResultHolder resultHolder, boolean flag) {
        // The callback is recorded under the given flag before the listener is attached, so the
        // holder already knows it when the ResultNotifier fires.
        resultHolder.results.put(callback, flag);
        // When the task completes, notify the result holder.
        callback.task.addListener(new ResultNotifier(resultHolder, callback));
    }

    @Override
    public final boolean isBestEffort(RemoteClient client) {
        return request.autoResolveMissing;
    }

    @Override
    public final ApiFeature[] getRequiredFeatures(RemoteClient client) {
        return request.features;
    }
}
