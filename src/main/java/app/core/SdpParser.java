package app.core;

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
     * The type comes from the DTLS role the text offers: an offer says "a=setup:actpass", an answer
     * picks "active" or "passive".
     */
    public static SessionDescription parse(String sdp) {
        return sdp.contains("a=setup:actpass") ? parseOffer(sdp) : parseAnswer(sdp);
    }
}
