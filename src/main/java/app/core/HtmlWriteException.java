package app.core;

import java.io.IOException;

/** An I/O failure while the app's HTML tree copy is written out, unchecked. */
public final class HtmlWriteException extends RuntimeException {
    public HtmlWriteException(IOException cause) {
        super(cause);
    }
}
