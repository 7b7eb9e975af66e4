// Stand-in for Firebase Performance Monitoring's session manager (firebase-perf is not served): logs
// when a session starts collecting.
package com.google.firebase.perf.session;

import android.content.Context;

import com.google.firebase.perf.logging.AndroidLogger;

public class SessionManager {
    /** Starts collecting gauges for the session once the app context is known. */
    public static void startCollectingGauges(SessionManager manager, Context context, PerfSession session) {
        AndroidLogger.getInstance().info("session " + session.sessionId() + " started");
    }
}
