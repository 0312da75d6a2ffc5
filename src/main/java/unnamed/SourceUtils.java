/*
 * Reads one line from an okio Buffer, given the index of its newline, and consumes the terminator.
 */
package unnamed;

import java.io.EOFException;
import java.nio.charset.StandardCharsets;

public final class SourceUtils {
    public static final byte[] HEX_DIGITS = "0123456789abcdef".getBytes(StandardCharsets.UTF_8);

    public static final String readLine(long newlineIndex, okio.Buffer buffer) throws EOFException {
        // A carriage return (byte 13) just before the newline is dropped too; for "ab\r\n" and
        // index 3, "ab" is read and 2 bytes skipped, while index 0 skips the check.
        if (newlineIndex <= 0 || buffer.getByte(newlineIndex - 1) != 13) {
            String line = buffer.readString(newlineIndex, StandardCharsets.UTF_8);
            buffer.skip(1L);
            return line;
        }
        String line = buffer.readString(newlineIndex - 1, StandardCharsets.UTF_8);
        buffer.skip(2L);
        return line;
    }
}
