// Stand-in for ExoPlayer's ReusableBufferedOutputStream (ExoPlayer is not served here), for the
// copy EncryptedFileCache: a buffered output stream that, once closed, can be pointed at another
// stream and written again, keeping its buffer.
package app.core;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class ReusableOutputStream extends BufferedOutputStream {
    private boolean closed;

    public ReusableOutputStream(OutputStream out) {
        super(out);
    }

    /** Flushes and closes the stream it writes to; a second close does nothing. */
    @Override
    public void close() throws IOException {
        if (closed) {
            return;
        }
        closed = true;
        try {
            flush();
        } finally {
            out.close();
        }
    }

    /** Points this closed stream at out, with its buffer emptied. */
    public void reset(OutputStream out) {
        if (!closed) {
            throw new IllegalStateException("reset before close");
        }
        this.out = out;
        this.count = 0;
        this.closed = false;
    }
}
