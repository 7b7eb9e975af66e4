// Stand-in for WebRTC (org.webrtc): receives a stats report.
package org.webrtc;

public interface RTCStatsCollectorCallback {
    void onStatsDelivered(RTCStatsReport report);
}
