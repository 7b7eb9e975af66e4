// Stand-in for Firebase Performance Monitoring's logger (firebase-perf is not served): writes to the
// Android log.
package com.google.firebase.perf.logging;

import android.util.Log;

public class AndroidLogger {
    private static final AndroidLogger INSTANCE = new AndroidLogger();

    public static AndroidLogger getInstance() {
        return INSTANCE;
    }

    public void info(String message) {
        Log.i("FirebasePerformance", message);
    }
}
