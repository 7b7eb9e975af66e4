package app.core;

/**
 * 1002 is the standard WebSocket close code for a protocol error.
 */
public final class WebSocketProtocolException extends CloseCodeException {
    public WebSocketProtocolException() {
        super(1002);
    }

    public WebSocketProtocolException(String str) {
        super(1002, str);
    }
}
