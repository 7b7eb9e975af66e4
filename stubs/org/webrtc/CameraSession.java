// Stand-in for WebRTC (org.webrtc): an open camera of a capturer, and the events it reports to the
// capturer: each frame its camera delivers.
package org.webrtc;

interface CameraSession {
    interface Events {
        void onFrameCaptured(CameraSession session, VideoFrame frame);
    }

    void stop();
}
