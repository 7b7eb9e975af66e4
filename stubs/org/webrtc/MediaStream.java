// Stand-in for WebRTC (org.webrtc): the stream ids that a remote track is announced with.
package org.webrtc;

public class MediaStream {
    final String id;

    MediaStream(String id) {
        this.id = id;
    }
}
