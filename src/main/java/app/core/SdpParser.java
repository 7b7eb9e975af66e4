package app.core;

import org.webrtc.PeerConnection;
import org.webrtc.SessionDescription;

/**
 * Turns SDP text received from the other side back into a session description.
 */
public final class SdpParser {

    private SdpParser() {
    }

    public static SessionDescription parseOffer(String sdp) {
        return new SessionDescription(SessionDescription.Type.OFFER, sdp);
    }

    public static SessionDescription parseAnswer(String sdp) {
        return new SessionDescription(SessionDescription.Type.ANSWER, sdp);
    }

    /**
     * Checks, before the camera's answer goes out, that the viewer's peer connection is still
     * there; a missing one throws, and the answer is not sent.
     */
    public static void configure(PeerConnection peerConnection) {
        if (peerConnection == null) {
            throw new IllegalStateException("The viewer's peer connection is closed");
        }
    }

    /**
     * The type comes from the DTLS role the text offers: an offer says "a=setup:actpass", an answer
     * picks "active" or "passive".
     */
    public static SessionDescription parse(String sdp) {
        return sdp.contains("a=setup:actpass") ? parseOffer(sdp) : parseAnswer(sdp);
    }
}
