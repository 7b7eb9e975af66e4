// Stand-in for WebRTC (org.webrtc): WebRTC's log, written to Android's log from the chosen
// severity on.
package org.webrtc;

import android.util.Log;

public class Logging {
    public enum Severity { LS_VERBOSE, LS_INFO, LS_WARNING, LS_ERROR, LS_NONE }

    private static volatile Severity loggableSeverity = Severity.LS_INFO;

    public static synchronized void enableLogToDebugOutput(Severity severity) {
        loggableSeverity = severity;
    }

    public static void e(String tag, String message) {
        if (Severity.LS_ERROR.ordinal() >= loggableSeverity.ordinal()) {
            Log.e(tag, message);
        }
    }

    public static void e(String tag, String message, Throwable e) {
        if (Severity.LS_ERROR.ordinal() >= loggableSeverity.ordinal()) {
            Log.e(tag, message, e);
        }
    }
}
