/*
 * Reads data into a ByteSink, exposes its SourceIndex and seeks by position.
 */
package app.core;

import java.io.IOException;

public interface DataReader {
    long read(ByteSink sink) throws IOException;

    SourceIndex getSource();

    void seekTo(long position);
}
