/*
 * Reads an id and a list of integer codepoints out of an offset-based binary table in a
 * ByteBuffer, locating its entry by index in a vector held by the root object. getHolder positions
 * a per-thread MetadataHolder on that entry. codepointCount, codepointAt and toString each call
 * getHolder again before reading vector field 16 or scalar field 4.
 */
package app.core;

import java.nio.ByteBuffer;

public final class CodepointReader {

    public final int offset;
    public final TrustCircleDao metadataList;
    public static final ThreadLocal threadLocalHolder = new ThreadLocal<>();
    public volatile int lastIndex_con = 0;

    public CodepointReader(TrustCircleDao list, int offset) {
        this.metadataList = list;
        this.offset = offset;

    }

    /**
     * Returns this thread's holder, positioned on the entry at {@link #offset} of the root's vector (field 6).
     */
    public final MetadataHolder getHolder() {
        // The holder is cached per thread and repositioned on every call, so a holder returned
        // earlier on the same thread moves when getHolder runs again.
        MetadataHolder holder = (MetadataHolder) threadLocalHolder.get();
        if (holder == null) {
            holder = new MetadataHolder();
            threadLocalHolder.set(holder);
        }
        MetadataRoot arrayOfMetaData = (MetadataRoot) this.metadataList.database;
        int offset = this.offset;
        int o = arrayOfMetaData.getFieldOffset(6);
        // If the root has no field 6, the holder is not reinitialized and keeps whatever position
        // it last had on this thread.
        if (o != 0) {
            int i = o + arrayOfMetaData.tableOffset;
            // The vector starts at i plus its stored relative offset, its elements begin 4 bytes
            // later after the length, and each element is 4 bytes. With offset 2, i 100 and a
            // stored 40, index is 100+40+4+8=152, and the table sits at 152 plus the int found
            // there.
            int index = offset * 4 + (arrayOfMetaData.buffer.getInt(i) + i + 4);
            o = arrayOfMetaData.buffer.getInt(index) + index;
            holder.init(arrayOfMetaData.buffer, o);
        }
        return holder;
    }

    /**
     * Returns the number of codepoints.
     */
    public final int codepointCount() {
        MetadataHolder holder = getHolder();
        int i = 0;
        int field = holder.getFieldOffset(16);
        if (field != 0) {
            int offset = field + holder.tableOffset;
            int vectorStartIndex = holder.buffer.getInt(offset) + offset;
            // The first int of the vector is its length; an absent field gives 0.
            i = holder.buffer.getInt(vectorStartIndex);
        }
        return i;
    }

    /**
     * Returns the codepoint at the given index.
     */
    public final int codepointAt(int i) {
        MetadataHolder holder = getHolder();
        int codepoint = 0;
        int field = holder.getFieldOffset(16);
        if (field != 0) {
            ByteBuffer buffer = holder.buffer;
            int offset = field + holder.tableOffset;
            // Element i is read with no bounds check against codepointCount, and an absent field
            // yields 0.
            codepoint = buffer.getInt(i * 4 + (buffer.getInt(offset) + offset + 4));
        }
        return codepoint;
    }

    @Override
    public final String toString() {
        StringBuilder localStringBuilder = new StringBuilder();
        localStringBuilder.append(super.toString());
        localStringBuilder.append(", id:");
        MetadataHolder holder = getHolder();
        int field = holder.getFieldOffset(4);
        // The id comes from field 4 as hex, or 0 when that field is absent.
        localStringBuilder.append(Integer.toHexString(field != 0
                ? holder.buffer.getInt(field + holder.tableOffset) : 0));
        localStringBuilder.append(", codepoints:");
        int count = codepointCount();
        for (int i = 0; i < count; i++) {
            localStringBuilder.append(Integer.toHexString(codepointAt(i)));
            // Each codepoint is written in hex followed by a space, so the string ends with a
            // trailing space whenever there are any codepoints.
            localStringBuilder.append(" ");
        }
        return localStringBuilder.toString();
    }
}
