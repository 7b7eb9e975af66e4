// Stand-in for emoji2's MetadataList (the copy reads the FlatBuffers table's protected buffer, position and field offsets, which emoji2's own class keeps protected), under its shrunk name:
// the FlatBuffers table at the root of an emoji font's metadata. As in FlatBuffers' Table, bb is the buffer, the field bb_pos
// the table's position, and __offset(slot) the offset of a field in the table (0 when absent). Field 6 is
// the vector of MetadataItem tables.
package app.core;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class nl1 {
    public ByteBuffer bb;
    public int bb_pos;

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
        this.bb = buffer;
        this.bb_pos = position;
    }

    /** The offset of the field in vtable slot {@code slot} from the table's start, or 0. */
    public final int __offset(int slot) {
        int vtable = bb_pos - bb.getInt(bb_pos);
        return slot < bb.getShort(vtable) ? bb.getShort(vtable + slot) : 0;
    }

    /** The start of the vector that the field at {@code offset} points at. */
    public final int vector(int offset) {
        offset += bb_pos;
        return offset + bb.getInt(offset) + 4;
    }

    /** The number of elements of the vector that the field at {@code offset} points at. */
    public final int vectorLength(int offset) {
        offset += bb_pos;
        return bb.getInt(offset + bb.getInt(offset));
    }

    /** The {@code index}th MetadataItem of the list. */
    public final wq2 item(int index) {
        int o = __offset(6);
        if (o == 0) {
            return null;
        }
        int element = vector(o) + index * 4;
        wq2 item = new wq2();
        item.assign(element + bb.getInt(element), bb);
        return item;
    }
}
