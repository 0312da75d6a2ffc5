/*
 * Declares a coroutine context element that exposes reset and a current value.
 */
package unnamed;

public interface SourceStep<S> extends kotlin.coroutines.CoroutineContext.Element {
    void reset();
    Object current();
}
