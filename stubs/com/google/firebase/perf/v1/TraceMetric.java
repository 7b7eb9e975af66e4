// Stand-in for Firebase Performance Monitoring's trace message (firebase-perf is not served): a named
// trace and its duration.
package com.google.firebase.perf.v1;

public class TraceMetric {
    private final String name;
    private final long durationUs;

    public TraceMetric(String name, long durationUs) {
        this.name = name;
        this.durationUs = durationUs;
    }

    @Override
    public String toString() {
        return name + " " + durationUs + " us";
    }
}
