/*
 * An IOException raised when an HTTP/2 stream is reset, keeping the OkHttp ErrorCode for callers
 * to inspect.
 */
package app.core;

import java.io.IOException;

import okhttp3.internal.http2.ErrorCode;

public final class StreamResetException extends IOException {
    public final ErrorCode errorCode;

    public StreamResetException(ErrorCode errorCode) {
        super("stream was reset: " + errorCode);
        this.errorCode = errorCode;
    }
}
