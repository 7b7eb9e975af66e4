// Stand-in for WebRTC (org.webrtc): a camera or screen source.
package org.webrtc;

public class VideoSource extends MediaSource {
    final boolean isScreencast;

    public VideoSource(long nativeSource) {
        this(nativeSource, false);
    }

    VideoSource(long nativeSource, boolean isScreencast) {
        super(nativeSource);
        this.isScreencast = isScreencast;
    }
}
