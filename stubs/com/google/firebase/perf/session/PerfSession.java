// Stand-in for Firebase Performance Monitoring's session (firebase-perf is not served): its id.
package com.google.firebase.perf.session;

import java.util.UUID;

public class PerfSession {
    private final String sessionId = UUID.randomUUID().toString().replace("-", "");

    public String sessionId() {
        return sessionId;
    }
}
