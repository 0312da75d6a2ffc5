/*
 * Reads 16-bit vtable slots from a ByteBuffer, returning 0 for any slot at or beyond vtableLength.
 */
package unnamed;

import java.nio.ByteBuffer;

public class BufferTable {
    public ByteBuffer buffer;
    public int tablePosition;
    public int vtableLength;

    public int rootOffset;

    public BufferTable() {
    }

    public final int getShortSlot(int slot) {
        return slot < vtableLength ? buffer.getShort(tablePosition + slot) : 0;
    }
}
