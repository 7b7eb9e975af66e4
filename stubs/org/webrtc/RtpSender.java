// Stand-in for WebRTC (org.webrtc): the sending half of a transceiver and the track it sends.
package org.webrtc;

public class RtpSender {
    private MediaStreamTrack track;

    RtpSender(MediaStreamTrack track) {
        this.track = track;
    }

    /** Replaces the track without renegotiating; the sender never disposes it here. */
    public boolean setTrack(MediaStreamTrack track, boolean takeOwnership) {
        synchronized (NativeObjects.LOCK) {
            this.track = track;
        }
        return true;
    }

    public MediaStreamTrack track() {
        return track;
    }
}
