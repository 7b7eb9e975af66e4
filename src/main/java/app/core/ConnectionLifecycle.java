package app.core;

import org.webrtc.IceCandidate;
import org.webrtc.PeerConnection;
import org.webrtc.RtpReceiver;

/**
 * What an RtcConnection reports to its owner, the viewer's ViewerConnection or the camera's
 * VideoManagerService. Each call names the connection by its session id.
 */
public interface ConnectionLifecycle {

    void onIceCandidate(String sessionId, IceCandidate candidate);

    void onIceCandidatesRemoved(String sessionId, IceCandidate[] candidates);

    /** The connection failed or closed, or its data channel closed (then state is null). */
    void onConnectionLost(RtcConnection connection, PeerConnection.PeerConnectionState state);

    void onIceGatheringComplete();

    void onRenegotiationNeeded(String sessionId);

    void onTrackAdded(RtpReceiver receiver);

    void onTrackRemoved(RtpReceiver receiver);

    void onDataReceived(String sessionId, byte[] data);

    void onDataChannelOpen(String sessionId);
}
