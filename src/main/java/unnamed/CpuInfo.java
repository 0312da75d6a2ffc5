/*
 * Reads once, at class load, how many processors the JVM reports.
 */
package unnamed;

public final class CpuInfo {
    public static final int processorCount;

    static {
        processorCount = Runtime.getRuntime().availableProcessors();
    }
}
