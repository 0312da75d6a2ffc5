/*
 * Global list of package names, empty until set() replaces the array.
 */
package unnamed;

/**
 * Package names of the maker's other apps, set by Program at start; the apps tab lists them.
 */
public final class KnownApps {
    public static String[] apps = new String[0];

    public static void set(String[] packages) {
        apps = packages;
    }
}
