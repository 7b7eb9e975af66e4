// Stand-in for WebRTC (org.webrtc): the sending half of a transceiver and the track it sends.
package org.webrtc;

import java.util.ArrayList;
import java.util.List;

public class RtpSender {
    private MediaStreamTrack track;
    private List<String> streams = new ArrayList<>();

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

    /** The ids of the streams that the sender's track was added with. */
    public List<String> getStreams() {
        return streams;
    }

    void setStreams(List<String> streamIds) {
        streams = new ArrayList<>(streamIds);
    }
}
