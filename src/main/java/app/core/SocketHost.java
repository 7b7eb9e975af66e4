package app.core;

/**
 * The owner of a signaling web socket (SignalingService): told when the socket has closed.
 */
public interface SocketHost {
    void onSocketClosed();
}
