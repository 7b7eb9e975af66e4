package app.core;

import java.nio.charset.Charset;

/**
 * The line reader that owns a CharsetByteStream: the charset its lines are decoded with.
 */
public final class StreamOwner {
    public final Charset charset;

    public StreamOwner(Charset charset) {
        this.charset = charset;
    }
}
