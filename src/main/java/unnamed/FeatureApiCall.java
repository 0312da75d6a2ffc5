/*
 * Base for an API call that declares the features it needs and whether it may resolve
 * automatically.
 */
package unnamed;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.RemoteCall;

public abstract class FeatureApiCall<A extends Api.AnyClient, ResultT> {
    public final Feature[] features;
    public final boolean autoResolve;

    public FeatureApiCall(Feature[] features, boolean autoResolve) {
        this.features = features;
        // A null features array forces autoResolve to false regardless of the flag.
        this.autoResolve = features != null && autoResolve;
    }

    public static final class Builder<A extends Api.AnyClient, ResultT> {
        public RemoteCall<A, ?> runner;
    }
}
