/*
 * Continuation object for a suspending emit call on its owning collector, holding the resumed
 * result and a state label.
 */
package unnamed;

@DebugMetadata(
        c = "androidx.slidingpanelayout.widget.FoldingFeatureObserver$registerLayoutStateChangeCallback$1$invokeSuspend$$inlined$mapNotNull$1$2",
        f = "FoldingFeatureObserver.kt",
        l = 138,
        m = "emit"
)
public final class FoldingContinuation extends BaseContinuation {
    public Object result;
    public int label;
    public final FoldingObserver$LayoutCallback$Collector owner;

    public FoldingContinuation(FoldingObserver$LayoutCallback$Collector owner, BaseContinuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the top bit of label (0x80000000) before re-entering emit with this continuation
        // and a null value.
        label |= -2147483648;
        return owner.emit((Object) null, this);
    }
}
