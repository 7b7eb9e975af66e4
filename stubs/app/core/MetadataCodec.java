// Stand-in for ExoPlayer's DefaultContentMetadata (ExoPlayer is not served here), for the copy
// EncryptedFileCache: a cached content's metadata, each value kept as bytes under its name
// (a Long as 8 big-endian bytes, a String as UTF-8). `codec` is the empty metadata; decode
// applies a set of changes (GifFrameCache). Request3.read/write store it, ErrorLogger reads its
// content length.
package app.core;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class MetadataCodec {
    public static final MetadataCodec codec = new MetadataCodec(new HashMap<>());

    public final Map<String, byte[]> values;

    public MetadataCodec(Map<String, byte[]> values) {
        this.values = Collections.unmodifiableMap(values);
    }

    /** This metadata with the changes applied: the removed names dropped, then the set values put. */
    public MetadataCodec decode(GifFrameCache changes) {
        Map<String, byte[]> applied = new HashMap<>(values);
        for (Object name : (List<?>) changes.second) {
            applied.remove(name);
        }
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) changes.first).entrySet()) {
            applied.put((String) entry.getKey(), toBytes(entry.getValue()));
        }
        return new MetadataCodec(applied);
    }

    private static byte[] toBytes(Object value) {
        if (value instanceof Long) {
            return ByteBuffer.allocate(8).putLong((Long) value).array();
        } else if (value instanceof String) {
            return ((String) value).getBytes(StandardCharsets.UTF_8);
        } else if (value instanceof byte[]) {
            return (byte[]) value;
        }
        throw new IllegalArgumentException("Unsupported metadata value: " + value);
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof MetadataCodec)) {
            return false;
        }
        Map<String, byte[]> otherValues = ((MetadataCodec) other).values;
        if (otherValues.size() != values.size()) {
            return false;
        }
        for (Map.Entry<String, byte[]> entry : values.entrySet()) {
            if (!Arrays.equals(entry.getValue(), otherValues.get(entry.getKey()))) {
                return false;
            }
        }
        return true;
    }

    /** From the names and value bytes alone, so a stored index's checksum holds across runs. */
    @Override
    public int hashCode() {
        int hash = 0;
        for (Map.Entry<String, byte[]> entry : values.entrySet()) {
            hash += entry.getKey().hashCode() ^ Arrays.hashCode(entry.getValue());
        }
        return hash;
    }
}
