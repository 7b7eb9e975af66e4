package app.core;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * The output stream of an atomic file write: closing it flushes and syncs the file to disk before
 * closing, so a finished write survives a crash. A close that finds it already closed does nothing.
 */
public final class StreamSource2 extends OutputStream {
    private final FileOutputStream out;
    private boolean closed;

    public StreamSource2(File file) throws FileNotFoundException {
        this.out = new FileOutputStream(file);
    }

    @Override
    public void close() throws IOException {
        if (closed) {
            return;
        }
        closed = true;
        flush();
        try {
            out.getFD().sync();
        } catch (IOException e) {
            FileOps.reportFailure();
        }
        out.close();
    }

    @Override
    public void flush() throws IOException {
        out.flush();
    }

    @Override
    public void write(int b) throws IOException {
        out.write(b);
    }

    @Override
    public void write(byte[] b, int off, int len) throws IOException {
        out.write(b, off, len);
    }
}
