/*
 * Two-string helpers that all join with +; a null argument becomes the text "null" in the result.
 */
package unnamed;

/**
 * String and check helpers.
 */
public final class Utils {
    public static String concat(String a, String b) {
        return a + b;
    }

    public static String buildKey(String prefix, String id) {
        return prefix + id;
    }

    public static String join(String a, String b) {
        return a + b;
    }
}
