// Stand-in for Firebase Performance Monitoring's network request message (firebase-perf is not
// served): a request's URL and how long it took.
package com.google.firebase.perf.v1;

public class NetworkRequestMetric {
    private final String url;
    private final long durationUs;

    public NetworkRequestMetric(String url, long durationUs) {
        this.url = url;
        this.durationUs = durationUs;
    }

    @Override
    public String toString() {
        return url + " " + durationUs + " us";
    }
}
