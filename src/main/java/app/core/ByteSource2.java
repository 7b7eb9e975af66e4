/*
 * Declares a byte source that reads into a ByteSink using a size granularity, can fail with many
 * checked exceptions, and accepts status updates and byte-count requests.
 */
package app.core;

import java.io.EOFException;
import java.io.InterruptedIOException;

public interface ByteSource2 {
    boolean read(ByteSink byteBuf, long sizeGranularity) throws EOFException, InterruptedIOException, ConnectionException, FileLoadException, CancelledException, ApiException2, MalformedDataException, UnexpectedStatusException, ReadLimitException;

    void onStatus(int state, long value);

    void request(long maxRequestBytes);
}
