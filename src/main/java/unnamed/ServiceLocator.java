/*
 * Exposes a shared Companion whose static setup first calls b40.a(...).b() for this interface,
 * then stores DefaultDecorator.INSTANCE.
 */
package unnamed;

public interface ServiceLocator {
    Companion companion = Companion.INSTANCE;

    final class Companion {
        public static final Companion INSTANCE = new Companion();
        public static final DefaultDecorator decorator;

        static {
            b40.a(ServiceLocator.class).b();
            decorator = DefaultDecorator.INSTANCE;
        }
    }
}
