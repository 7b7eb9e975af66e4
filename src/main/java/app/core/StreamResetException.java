package app.core;

import java.io.IOException;

/**
 * Keeps the code as a field so callers need not parse the message.
 */
public final class StreamResetException extends IOException {
    public final ErrorCode errorCode;

    public StreamResetException(ErrorCode errorCode) {
        super(ParcelWriter.prefixed(errorCode, "stream was reset: "));
        this.errorCode = errorCode;
    }
}
