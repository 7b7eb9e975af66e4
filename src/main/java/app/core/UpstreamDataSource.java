package app.core;

import android.net.Uri;

import java.io.IOException;
import java.util.Map;

/** A source of media bytes: opened for a DataSpec, read in chunks, then closed. */
public interface UpstreamDataSource {
    void addTransferListener(TransferListener transferListener);

    /** Opens the source; returns the number of bytes that can be read, or -1 if unknown. */
    long open(DataSpec dataSpec) throws IOException;

    /** Reads up to length bytes into buffer at offset; -1 at the end of the input. */
    int read(byte[] buffer, int offset, int length) throws IOException;

    /** The URI read from once opened (after any redirect), else null. */
    Uri getUri();

    Map getResponseHeaders();

    void close() throws IOException;
}
