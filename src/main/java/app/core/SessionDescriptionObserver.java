package app.core;

import org.webrtc.SessionDescription;

/**
 * Observes the viewer's first offer to a camera. A created offer goes on to a PurchaseTask, which
 * sets it and sends the connect request with the camera id and the ID token; a failure closes the
 * connection.
 */
public final class SessionDescriptionObserver extends SdpBase {
    public final ViewerConnection owner;
    public final RtcConnection connection;
    public final String cameraId;
    public final String idToken;

    public SessionDescriptionObserver(ViewerConnection owner, RtcConnection connection, String cameraId, String idToken) {
        super(22);
        this.owner = owner;
        this.connection = connection;
        this.cameraId = cameraId;
        this.idToken = idToken;
    }

    @Override
    public void onCreateSuccess(SessionDescription description) {
        if (!owner.executor.isShutdown() && !owner.executor.isTerminated()) {
            owner.executor.execute(new PurchaseTask(this, connection, description, cameraId, idToken));
        }
    }

    @Override
    public void onCreateFailure(String error) {
        super.onCreateFailure(error);
        if (!owner.executor.isShutdown() && !owner.executor.isTerminated()) {
            owner.executor.execute(new PeerConnectionTask(this, connection, 2));
        }
    }
}
