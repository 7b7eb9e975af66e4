// Stand-in for Firebase Performance Monitoring's gauge message (firebase-perf is not served): the
// session that the gauge readings belong to.
package com.google.firebase.perf.v1;

public class GaugeMetric {
    private final String sessionId;

    public GaugeMetric(String sessionId) {
        this.sessionId = sessionId;
    }

    @Override
    public String toString() {
        return "session " + sessionId;
    }
}
