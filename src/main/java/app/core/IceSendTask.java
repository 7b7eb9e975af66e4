package app.core;

import org.webrtc.IceCandidate;

/**
 * Takes a camera's ICE candidate from the signaling server (kind 1): it is queued for the camera
 * and the queue flushed, so it is added at once when both descriptions are set, or later.
 */
public final class IceSendTask implements Runnable {
    public final ViewerConnection manager;
    public final String cameraId;
    public final IceCandidate candidate;
    public final int kind;

    public IceSendTask(ViewerConnection manager, String cameraId, IceCandidate candidate, int kind) {
        this.manager = manager;
        this.cameraId = cameraId;
        this.candidate = candidate;
        this.kind = kind;
    }

    @Override
    public void run() {
        manager.queueCandidate(candidate, cameraId, true);
        manager.flushPendingCandidates(cameraId);
    }
}
