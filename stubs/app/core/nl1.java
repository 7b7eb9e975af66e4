// Stand-in for emoji2's MetadataList (the copy reads the FlatBuffers table's protected buffer, position and field offsets, which emoji2's own class keeps protected), under its shrunk name:
// the FlatBuffers table at the root of an emoji font's metadata. kjSLFDJKLDJf3233QIWPOJD9506DFD9kJKJSDFS90234234234 is the buffer, the field kJKJSDFS90234234234kjSLFDJKLDJfkJKJSDFS90234234234
// the table's position, and kJKJSDFS90234234234kjSLFDJKLDJfkJKJSDFS90234234234(slot) the offset of a field in the table (0 when absent). Field 6 is
// the vector of MetadataItem tables.
package app.core;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class nl1 {
    public ByteBuffer kjSLFDJKLDJf3233QIWPOJD9506DFD9kJKJSDFS90234234234;
    public int kJKJSDFS90234234234kjSLFDJKLDJfkJKJSDFS90234234234;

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
        this.kjSLFDJKLDJf3233QIWPOJD9506DFD9kJKJSDFS90234234234 = buffer;
        this.kJKJSDFS90234234234kjSLFDJKLDJfkJKJSDFS90234234234 = position;
    }

    /** The offset of the field in vtable slot {@code slot} from the table's start, or 0. */
    public final int kJKJSDFS90234234234kjSLFDJKLDJfkJKJSDFS90234234234(int slot) {
        int vtable = kJKJSDFS90234234234kjSLFDJKLDJfkJKJSDFS90234234234 - kjSLFDJKLDJf3233QIWPOJD9506DFD9kJKJSDFS90234234234.getInt(kJKJSDFS90234234234kjSLFDJKLDJfkJKJSDFS90234234234);
        return slot < kjSLFDJKLDJf3233QIWPOJD9506DFD9kJKJSDFS90234234234.getShort(vtable) ? kjSLFDJKLDJf3233QIWPOJD9506DFD9kJKJSDFS90234234234.getShort(vtable + slot) : 0;
    }

    /** The start of the vector that the field at {@code offset} points at. */
    public final int vector(int offset) {
        offset += kJKJSDFS90234234234kjSLFDJKLDJfkJKJSDFS90234234234;
        return offset + kjSLFDJKLDJf3233QIWPOJD9506DFD9kJKJSDFS90234234234.getInt(offset) + 4;
    }

    /** The number of elements of the vector that the field at {@code offset} points at. */
    public final int vectorLength(int offset) {
        offset += kJKJSDFS90234234234kjSLFDJKLDJfkJKJSDFS90234234234;
        return kjSLFDJKLDJf3233QIWPOJD9506DFD9kJKJSDFS90234234234.getInt(offset + kjSLFDJKLDJf3233QIWPOJD9506DFD9kJKJSDFS90234234234.getInt(offset));
    }

    /** The {@code index}th MetadataItem of the list. */
    public final wq2 item(int index) {
        int o = kJKJSDFS90234234234kjSLFDJKLDJfkJKJSDFS90234234234(6);
        if (o == 0) {
            return null;
        }
        int element = vector(o) + index * 4;
        wq2 item = new wq2();
        item.assign(element + kjSLFDJKLDJf3233QIWPOJD9506DFD9kJKJSDFS90234234234.getInt(element), kjSLFDJKLDJf3233QIWPOJD9506DFD9kJKJSDFS90234234234);
        return item;
    }
}
