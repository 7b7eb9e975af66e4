// Stand-in for WebRTC (org.webrtc): what video frames are delivered to.
package org.webrtc;

public interface VideoSink {
    void onFrame(VideoFrame frame);
}
