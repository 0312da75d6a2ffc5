package unnamed;

public abstract class FeatureApiCall<A extends ClientApi.BaseClient, ResultT> {
    public final ApiFeature[] features;
    public final boolean autoResolve;

    public FeatureApiCall(ApiFeature[] features, boolean autoResolve) {
        this.features = features;
        // autoResolve is forced to false when features is null, whatever value was passed.
        this.autoResolve = features != null && autoResolve;
    }

    public static final class Builder<A extends ClientApi.BaseClient, ResultT> {
        public CallRunner runner;
    }
}
