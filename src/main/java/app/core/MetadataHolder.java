package app.core;

import java.nio.ByteBuffer;

/**
 * A table of the emoji metadata flatbuffer: buffer and the table's position in it, with its fields
 * found through the table's vtable.
 */
public class MetadataHolder {
    public ByteBuffer buffer;
    public int tableOffset;

    /** Positions this holder on the table at {@code position} of {@code byteBuffer}. */
    public final void init(ByteBuffer byteBuffer, int position) {
        this.buffer = byteBuffer;
        this.tableOffset = position;
    }

    /**
     * Returns the offset, from the table's start, of the field with the given vtable offset, or 0
     * when the table doesn't hold that field.
     */
    public final int getFieldOffset(int vtableOffset) {
        int vtable = tableOffset - buffer.getInt(tableOffset);
        return vtableOffset < buffer.getShort(vtable) ? buffer.getShort(vtable + vtableOffset) : 0;
    }
}
