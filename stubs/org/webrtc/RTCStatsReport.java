// Stand-in for WebRTC (org.webrtc): the stats of one peer connection, by id.
package org.webrtc;

import java.util.Map;

public class RTCStatsReport {
    private final Map<String, RTCStats> stats;

    public RTCStatsReport(Map<String, RTCStats> stats) {
        this.stats = stats;
    }

    public Map<String, RTCStats> getStatsMap() {
        return stats;
    }
}
