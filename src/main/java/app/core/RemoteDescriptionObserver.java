package app.core;

import org.webrtc.PeerConnection;

/**
 * Observes a description from the camera being set on the viewer's connection. A camera's offer
 * (made with the session first) is answered over the data channel, as "answer_from_viewer"; a
 * camera's answer (made with the camera id first) lets the candidates queued for the camera in.
 */
public final class RemoteDescriptionObserver extends SdpBase {
    public final ViewerConnection manager;
    public final RtcConnection session;
    public final String cameraId;
    public final boolean offer;

    /** For an offer from the camera. */
    public RemoteDescriptionObserver(ViewerConnection manager, RtcConnection session, String cameraId) {
        super(22);
        this.manager = manager;
        this.session = session;
        this.cameraId = cameraId;
        this.offer = true;
    }

    /** For an answer from the camera. */
    public RemoteDescriptionObserver(ViewerConnection manager, String cameraId, RtcConnection session) {
        super(22);
        this.manager = manager;
        this.session = session;
        this.cameraId = cameraId;
        this.offer = false;
    }

    @Override
    public void onSetSuccess() {
        if (offer) {
            PeerConnection peerConnection = session.getOpenPeerConnection();
            if (peerConnection != null && !session.isUnavailable()) {
                peerConnection.createAnswer(new SdpCallback(session, "answer_from_viewer"), manager.constraints);
            }
        }
        if (!manager.executor.isShutdown() && !manager.executor.isTerminated()) {
            manager.executor.execute(() -> manager.flushPendingCandidates(cameraId));
        }
    }
}
