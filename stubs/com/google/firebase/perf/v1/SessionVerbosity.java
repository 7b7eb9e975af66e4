// Stand-in for Firebase Performance Monitoring's session verbosity message (firebase-perf is not served).
package com.google.firebase.perf.v1;

public enum SessionVerbosity {
    SESSION_VERBOSITY_NONE,
    GAUGES_AND_SYSTEM_EVENTS;

    public static SessionVerbosity forNumber(int number) {
        return number >= 0 && number < values().length ? values()[number] : null;
    }
}
