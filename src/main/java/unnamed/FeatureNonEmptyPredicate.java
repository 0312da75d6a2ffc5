/*
 * Maps a SidecarDisplayFeature to true when its bounds have a nonzero width or height, so a 0×100
 * rect gives true and a 0×0 rect gives false; INSTANCE is the shared copy.
 */
package unnamed;

import androidx.window.sidecar.SidecarDisplayFeature;

public final class FeatureNonEmptyPredicate extends LambdaBase<Boolean> implements Mapper<SidecarDisplayFeature, Boolean> {
    public static final FeatureNonEmptyPredicate INSTANCE = new FeatureNonEmptyPredicate(1);

    public FeatureNonEmptyPredicate(int arity) {
        super(arity);
    }

    @Override
    public final Boolean apply(SidecarDisplayFeature sidecarDisplayFeature) {
        return Boolean.valueOf(sidecarDisplayFeature.getRect().width() != 0 || sidecarDisplayFeature.getRect().height() != 0);
    }
}
