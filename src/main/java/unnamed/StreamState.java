/*
 * Mutable tag, size, value and offset fields paired with a writer that must not be null.
 */
package unnamed;

public final class StreamState {
    public final SharedInstance writer;
    public int tag;
    public int size;
    public Object value;
    public long offset;
    public StreamState(SharedInstance writer) {
        if (writer == null) {
            throw new NullPointerException();
        }
        this.writer = writer;
    }

}
