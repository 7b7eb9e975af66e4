// Stand-in for emoji2's MetadataList (the copy reads the FlatBuffers table's protected buffer, position and field offsets, which emoji2's own class keeps protected), under its shrunk name:
// the FlatBuffers table at the root of an emoji font's metadata. As in the project's MetadataHolder, buffer holds the table,
// tableOffset is its position, and getFieldOffset(slot) the offset of a field in the table (0 when absent). Field 6 is
// the vector of MetadataItem tables.
package app.core;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class nl1 {
    public ByteBuffer buffer;
    public int tableOffset;

    public nl1() {
    }

    /** The metadata list whose root table the buffer's first int points at. */
    public static nl1 getRootAsMetadataList(ByteBuffer buffer) {
        nl1 list = new nl1();
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        list.assign(buffer.getInt(buffer.position()) + buffer.position(), buffer);
        return list;
    }

    public final void assign(int position, ByteBuffer buffer) {
        this.buffer = buffer;
        this.tableOffset = position;
    }

    /** The offset of the field in vtable slot {@code slot} from the table's start, or 0. */
    public final int getFieldOffset(int slot) {
        int vtable = tableOffset - buffer.getInt(tableOffset);
        return slot < buffer.getShort(vtable) ? buffer.getShort(vtable + slot) : 0;
    }

    /** The start of the vector that the field at {@code offset} points at. */
    public final int vector(int offset) {
        offset += tableOffset;
        return offset + buffer.getInt(offset) + 4;
    }

    /** The number of elements of the vector that the field at {@code offset} points at. */
    public final int vectorLength(int offset) {
        offset += tableOffset;
        return buffer.getInt(offset + buffer.getInt(offset));
    }

    /** The {@code index}th MetadataItem of the list. */
    public final wq2 item(int index) {
        int o = getFieldOffset(6);
        if (o == 0) {
            return null;
        }
        int element = vector(o) + index * 4;
        wq2 item = new wq2();
        item.assign(element + buffer.getInt(element), buffer);
        return item;
    }
}
