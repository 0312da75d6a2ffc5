/*
 * Linked waiter node recording its creating thread; SENTINEL and the int constructor leave thread
 * null.
 */
package unnamed;

public final class WaitNode {
    public volatile Thread thread;
    public volatile WaitNode next;

    public WaitNode() {
        thread = Thread.currentThread();
    }

    public WaitNode(int ignored) {
    }

    public static final WaitNode SENTINEL = new WaitNode(0);
}
