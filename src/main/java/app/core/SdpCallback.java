/*
 * WebRTC SDP observer with two modes chosen by the constructor: the (RtcConnection, String) form
 * observes creation of a description, then builds a second callback holding itself and the created
 * description to observe setLocalDescription. When that second callback succeeds, it wraps the
 * description and the connection's sessionId in MySDP, serializes it with Gson and sends the
 * stored message string followed by the JSON over the connection's open data channel.
 */
package app.core;

import com.google.gson.Gson;
import com.velvetro.eye.stream.MySDP;

import org.webrtc.SessionDescription;

public final class SdpCallback extends SdpBase {
    public final Object target;
    public final Object payload;
    // 1 while the description is being created, 0 while it is being set locally
    public final int mActive;

    public SdpCallback(RtcConnection owner, String message) {
        super(22);
        this.mActive = 1;
        this.target = owner;
        this.payload = message;
    }

    @Override
    public final void onCreateFailure(String reason) {
    }

    @Override
    public final void onCreateSuccess(SessionDescription sdp) {
        if (this.mActive != 0) {
            SessionDescription sdp2 = sdp;
            // If the connection is unavailable, the created description is dropped and nothing is
            // sent.
            if (!((RtcConnection) this.target).isUnavailable()) {
                try {
                    ((RtcConnection) this.target).getOpenPeerConnection().setLocalDescription(new SdpCallback(this, sdp2), SdpParser.parse(sdp2.description));
                    return;
                } catch (Exception e) {
                    ErrorLogger.log(e, e);
                    return;
                }
            } else {
                return;
            }
        }
    }

    @Override
    public final void onSetFailure(String reason) {
    }

    @Override
    public final void onSetSuccess() {
        if (this.mActive == 0) {
            // In this mode target holds the local description and payload the creating callback,
            // whose own target and payload supply the connection and the message prefix.
            MySDP sdp = new MySDP(((SessionDescription) this.target).description, ((RtcConnection) ((SdpCallback) this.payload).target).sessionId);
            String newJson = new Gson().toJson(sdp, MySDP.class);
            String str = (String) ((SdpCallback) this.payload).payload;
            AppUtils2.sendDataChannelMessage(str + newJson, ((RtcConnection) ((SdpCallback) this.payload).target).getOpenDataChannel());
        }
    }

    public SdpCallback(SdpCallback parent, SessionDescription localSdp) {
        super(22);
        this.mActive = 0;
        this.payload = parent;
        this.target = localSdp;
    }
}
