/*
 * Serves reads from an in-memory ByteBuffer to the platform media framework, reporting the
 * buffer's limit as the size and moving the buffer's own position on each read.
 */
package app.core;

import android.media.MediaDataSource;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class ByteBufferDataSource extends MediaDataSource {
    public final ByteBuffer buffer;

    public final int readAt(long j, byte[] bArr, int i, int i2) {
        // An offset at or past the limit returns -1; otherwise the count is clipped to what
        // remains, e.g. limit 100, offset 90, request 20 copies and returns 10.
        if (j >= buffer.limit()) {
            return -1;
        }
        ((Buffer) buffer).position((int) j);
        i2 = Math.min(i2, buffer.remaining());
        buffer.get(bArr, i, i2);
        return i2;
    }

    @Override
    public final void close() {
    }

    public final long getSize() {
        return (long) buffer.limit();
    }

    public ByteBufferDataSource(ByteBuffer byteBuffer) {
        this.buffer = byteBuffer;
    }
}
