/*
 * Defines a shared FAILED marker and a Closed variant that carries its cause; Closed compares,
 * hashes and prints by that cause.
 */
package unnamed;

public final class ChannelResult<T> {
    public static final Failed FAILED = new Failed();

    public static final class Closed extends Failed {
        public final Throwable cause;

        public Closed(Throwable cause) {
            this.cause = cause;
        }

        @Override
        public final boolean equals(Object obj) {
            // A null cause makes equals and hashCode throw NullPointerException.
            return (obj instanceof Closed) && this.cause.equals(((Closed) obj).cause);
        }

        @Override
        public final int hashCode() {
            return this.cause.hashCode();
        }

        @Override
        public final String toString() {
            return "Closed(" + this.cause + ')';
        }
    }

    public static class Failed {
        @Override
        public String toString() {
            return "Failed";
        }
    }
}
