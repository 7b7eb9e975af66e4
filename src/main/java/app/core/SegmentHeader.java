/*
 * Parses a 12-byte header into an int type and a long timestamp.
 */
package app.core;

import java.io.EOFException;
import java.io.InterruptedIOException;

public final class SegmentHeader {

    public static SegmentHeader parse(final ByteSink source, final ExtractorInput input) throws EOFException, InterruptedIOException, ReadException, FileLoadException, FormatException, ApiException2, DataException, StreamException, InputException {

        // Exactly 12 bytes are read into the input's buffer and the position reset to 0, matching
        // the 4-byte int plus 8-byte long read next.
        source.read(0, 12, input.data);
        input.setPosition(0);

        int type = input.readInt();
        long timestamp = input.readLong();

        return new SegmentHeader(type, timestamp);
    }

    public final int type;
    public final long timestamp;

    public SegmentHeader(int type, long timestamp) {
        this.type = type;
        this.timestamp = timestamp;
    }
}
