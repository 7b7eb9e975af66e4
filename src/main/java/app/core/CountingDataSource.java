/*
 * Wraps another data source and passes each call through, while adding up the bytes that reads
 * return and keeping the URI of the latest open.
 */
package app.core;

import android.net.Uri;

import java.io.EOFException;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.Collections;
import java.util.Map;

public final class CountingDataSource implements UpstreamDataSource {
    /**
     * Never reset here, so it keeps growing across opens; a read result of -1, which marks end of
     * input, is not added.
     */
    public long bytesTransferred;
    public Uri uri;
    public final UpstreamDataSource upstream;

    @Override
    public final void addTransferListener(TransferListener transferListener) {
        // getClass() throws NullPointerException for a null listener before it reaches the
        // upstream.
        transferListener.getClass();
        this.upstream.addTransferListener(transferListener);
    }

    public CountingDataSource(UpstreamDataSource dataSource) {
        dataSource.getClass();
        this.upstream = dataSource;
        this.uri = Uri.EMPTY;
        Collections.emptyMap();
    }

    @Override
    public final long open(DataSpec dataSpec) throws IOException {

        // Set to the requested URI first, so that value stays in place if the upstream open
        // throws.
        this.uri = dataSpec.uri;
        Collections.emptyMap();
        long open = this.upstream.open(dataSpec);
        // After a successful open, replaced by whatever URI the upstream reports, which may differ
        // from the requested one.
        Uri uri = getUri();
        // Throws NullPointerException if the upstream reports a null URI.
        uri.getClass();
        this.uri = uri;
        getResponseHeaders();

        return open;
    }

    @Override
    public final int read(byte[] bArr, int i, int i2) throws IOException {
        int read = this.upstream.read(bArr, i, i2);
        if (read != -1) {
            this.bytesTransferred += (long) read;
        }
        return read;
    }

    @Override
    public final Map getResponseHeaders() {
        return this.upstream.getResponseHeaders();
    }

    @Override
    public final void close() throws IOException {
        this.upstream.close();
    }

    @Override
    public final Uri getUri() {
        return this.upstream.getUri();
    }
}
