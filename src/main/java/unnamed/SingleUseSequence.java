/*
 * Wraps a sequence so that its iterator can be taken only once. getAndSet clears the source
 * atomically, so every call after the first, even a concurrent one, reaches the failure path.
 */
package unnamed;

import java.util.Iterator;
import java.util.concurrent.atomic.AtomicReference;

public final class SingleUseSequence<T> implements ItemSequence<T> {
    public final AtomicReference<ItemSequence<T>> source;

    public SingleUseSequence(IteratorSequence iterator) {
        source = new AtomicReference<>(iterator);
    }

    @Override
    public Iterator<T> iterator() {
        ItemSequence<T> sourceSequence = source.getAndSet(null);
        if (sourceSequence != null) {
            return sourceSequence.iterator();
        } else {
            Utils.fail("This sequence can be consumed only once.");
            return null;
        }
    }
}
