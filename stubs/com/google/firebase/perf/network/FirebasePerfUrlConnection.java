// Stand-in for Firebase Performance Monitoring's URLConnection wrapper (firebase-perf is not served):
// no metrics are taken; the connection is handed back as it is.
package com.google.firebase.perf.network;

public class FirebasePerfUrlConnection {
    public static Object instrument(Object connection) {
        return connection;
    }
}
