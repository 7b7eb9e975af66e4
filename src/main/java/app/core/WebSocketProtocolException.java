/*
 * An invalid-data exception that always carries WebSocket close code 1002, the protocol-error
 * code, with an optional message.
 */
package app.core;

import org.java_websocket.exceptions.InvalidDataException;

public final class WebSocketProtocolException extends InvalidDataException {
    public WebSocketProtocolException() {
        super(1002);
    }

    public WebSocketProtocolException(String str) {
        super(1002, str);
    }
}
