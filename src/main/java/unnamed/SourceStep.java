package unnamed;

public interface SourceStep<S> extends ContextChain.Element {
    void reset();
    Object current();
}
