// Stand-in for WebRTC (org.webrtc): one ICE candidate line with its media section.
package org.webrtc;

import java.util.Objects;

public class IceCandidate {
    public final String sdpMid;
    public final int sdpMLineIndex;
    public final String sdp;

    public IceCandidate(String sdpMid, int sdpMLineIndex, String sdp) {
        this.sdpMid = sdpMid;
        this.sdpMLineIndex = sdpMLineIndex;
        this.sdp = sdp;
    }

    @Override
    public String toString() {
        // WebRTC's string also appends the server URL and adapter type, fields this stub lacks.
        return sdpMid + ":" + sdpMLineIndex + ":" + sdp;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof IceCandidate)) {
            return false;
        }
        IceCandidate that = (IceCandidate) object;
        return Objects.equals(sdpMid, that.sdpMid) && sdpMLineIndex == that.sdpMLineIndex
                && Objects.equals(sdp, that.sdp);
    }

    @Override
    public int hashCode() {
        return Objects.hash(sdpMid, sdpMLineIndex, sdp);
    }
}
