// Stand-in for ExoPlayer's ExtractorInput (ExoPlayer is not served here): the input an extractor
// reads a stream from. For the copies SegmentHeader, BlockReader, ByteSource2, DataReader and
// BlockSource's readBlock. Its reads declare the I/O exceptions that all their callers' throws
// lists name.
package app.core;

import java.io.EOFException;
import java.io.InterruptedIOException;

public interface ByteSink {
    /** Reads the next length bytes into target from offset on; EOFException if the input ends. */
    void read(int offset, int length, byte[] target) throws EOFException, InterruptedIOException, FileLoadException, ApiException2;
}
