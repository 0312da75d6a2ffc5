/*
 * Keeps one DefaultState, created when the class loads and shared by every caller.
 */
package unnamed;

public final class GlobalHolder {
    public static final DefaultState SHARED = new DefaultState();
}
