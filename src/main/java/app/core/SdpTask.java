package app.core;

import com.velvetro.eye.monitoring.VideoManagerService;

import core.ViewerAnswerObserver;

/**
 * A viewer's description arrived at the camera through signaling; kind picks which: 0 an offer
 * (set on the viewer's connection and answered), 1 the answer to the camera's offer. A viewer
 * without a live connection is ignored.
 */
public final class SdpTask implements Runnable {
    public final VideoManagerService service;
    public final String viewerId;
    public final String sdp;
    public final int kind;

    public SdpTask(VideoManagerService service, String viewerId, String sdp, int kind) {
        this.service = service;
        this.viewerId = viewerId;
        this.sdp = sdp;
        this.kind = kind;
    }

    @Override
    public final void run() {
        RtcConnection connection = service.peerConnections.get(viewerId);
        if (connection == null || connection.isUnavailable() || connection.getOpenPeerConnection() == null) {
            return;
        }
        try {
            if (kind == 0) {
                service.setRemoteOffer(connection, sdp);
            } else {
                connection.getOpenPeerConnection().setRemoteDescription(
                        new ViewerAnswerObserver(service, viewerId, 0), SdpParser.parseAnswer(sdp));
            }
        } catch (Exception e) {
            ErrorLogger.log(e, e);
        }
    }
}
