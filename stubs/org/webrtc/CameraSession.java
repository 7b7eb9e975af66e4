// Stand-in for WebRTC (org.webrtc): an open camera of a capturer. The stand-in's sessions start no
// preview, so no frames come from them.
package org.webrtc;

interface CameraSession {
    void stop();
}
