// Stand-in for Firebase Performance Monitoring's entry point (firebase-perf is not served): nothing
// is measured or sent; traces and metrics go to the log.
package com.google.firebase.perf;

public class FirebasePerformance {
    private static final FirebasePerformance INSTANCE = new FirebasePerformance();

    public static FirebasePerformance getInstance() {
        return INSTANCE;
    }
}
