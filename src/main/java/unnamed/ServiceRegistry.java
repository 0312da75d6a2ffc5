/*
 * Builds the provider list once, at class initialization, from a single built-in provider that is
 * wrapped in a sequence allowed to be iterated only once.
 */
package unnamed;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.ServiceConfigurationError;

public final class ServiceRegistry {
    public static final List providers;

    static {
        Iterator iterator;
        try {
            iterator = Arrays.asList(new ServiceProvider[]{new BuiltInProvider()}).iterator();
        } catch (Throwable e) {
            throw new ServiceConfigurationError(e.getMessage(), e);
        }
        providers = SequenceUtils.toList(new SingleUseSequence<>(new IteratorSequence(iterator)));
    }
}
