package unnamed;

import java.io.EOFException;

public final class SourceUtils {
    public static final byte[] HEX_DIGITS = "0123456789abcdef".getBytes(TextCharsets.DEFAULT);

    /**
     * Returns the line before newlineIndex without its terminator, accepting "\n" or "\r\n". For
     * "ab\r\n" and index 3 it returns "ab" and skips 2 bytes.
     */
    public static final String readLine(long newlineIndex, DataBuffer buffer) throws EOFException {
        if (newlineIndex <= 0 || buffer.getByte(newlineIndex - 1) != 13) {
            String line = buffer.readString(newlineIndex, TextCharsets.DEFAULT);
            buffer.skip(1L);
            return line;
        }
        String line = buffer.readString(newlineIndex - 1, TextCharsets.DEFAULT);
        buffer.skip(2L);
        return line;
    }
}
