/*
 * Single shared subscriber that reports the empty context and ignores every value passed to
 * onNext.
 */
package unnamed;

public final class EmptyObserver implements Subscriber<Object> {
    public static final EmptyObserver INSTANCE = new EmptyObserver();

    @Override
    public CoroutineContext getContext() {
        return EmptyContext.INSTANCE;
    }

    @Override
    public void onNext(Object value) {

    }
}
