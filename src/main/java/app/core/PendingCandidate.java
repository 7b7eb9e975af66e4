package app.core;

import org.webrtc.IceCandidate;

/**
 * An ICE candidate waiting to be sent, or to be added once both descriptions are set, for the
 * camera or viewer it belongs to.
 */
public final class PendingCandidate {
    public final IceCandidate candidate;
    public final String cameraId;
    /** Received from the other side, to be added here; otherwise gathered here, to be sent. */
    public final boolean fromRemote;

    public PendingCandidate(IceCandidate candidate, String cameraId, boolean fromRemote) {
        this.candidate = candidate;
        this.cameraId = cameraId;
        this.fromRemote = fromRemote;
    }
}
