/*
 * IllegalStateException variant whose only constructor takes a message and a cause.
 */
package unnamed;

public final class StateException extends IllegalStateException {

    public StateException(String message, Throwable cause) {
        super(message, cause);
    }
}
