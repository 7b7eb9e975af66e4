// Stand-in for WebRTC (org.webrtc): the stats of one peer connection, by id.
package org.webrtc;

import java.util.Map;

public class RTCStatsReport {
    private final long timestampUs;
    private final Map<String, RTCStats> stats;

    public RTCStatsReport(long timestampUs, Map<String, RTCStats> stats) {
        this.timestampUs = timestampUs;
        this.stats = stats;
    }

    public Map<String, RTCStats> getStatsMap() {
        return stats;
    }

    @Override
    public String toString() {
        return "{ timestampUs: " + timestampUs + ", stats: " + stats.values() + " }";
    }
}
