/*
 * Lets callers register and unregister Consumer<Integer> listeners.
 */
package unnamed;

public interface IntListenerRegistry  {
    void addListener(androidx.core.util.Consumer<Integer> listener);

    void removeListener(androidx.core.util.Consumer<Integer> listener);
}
