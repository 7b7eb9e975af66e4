// Stand-in for WebRTC (org.webrtc): hears a capturer start and stop, and gets its frames.
package org.webrtc;

public interface CapturerObserver {
    void onCapturerStarted(boolean success);

    void onCapturerStopped();

    void onFrameCaptured(VideoFrame frame);
}
