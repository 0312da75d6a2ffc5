package unnamed;

/**
 * Simple [InsetsProcessor] that returns the insets as passed in.
 */
public final class IdentityInsetsProcessor implements InsetsProcessor {
    /**
     * Returns the given insets.
     */
    @Override
    public InsetsPayload onApplyWindowInsets(InsetsPayload insets) {
        // No copy is made; the caller's object comes straight back.
        return insets;
    }
}
