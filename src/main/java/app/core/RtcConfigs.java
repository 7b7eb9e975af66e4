package app.core;

import java.util.ArrayList;

import org.webrtc.PeerConnection;

/**
 * The configuration of the viewer's peer connections. No STUN or TURN server is named, so the
 * connections gather host candidates only.
 */
public final class RtcConfigs {

    private RtcConfigs() {
    }

    public static PeerConnection.RTCConfiguration create(String idToken, boolean relayOnly) {
        return new PeerConnection.RTCConfiguration(new ArrayList<>());
    }
}
