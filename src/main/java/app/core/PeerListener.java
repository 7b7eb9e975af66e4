package app.core;

/**
 * The viewer side attached to the signaling service: the service and its socket hold it (weakly),
 * and hand the signaling messages they receive to it.
 */
public interface PeerListener {
}
