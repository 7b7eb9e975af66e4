package app.core;

import android.media.metrics.LogSessionId;

/**
 * A player's media metrics log session (API 31 and up), which its audio tracks are tagged with.
 */
public final class LogSessionHolder {
    public final LogSessionId logSessionId;

    public LogSessionHolder(LogSessionId logSessionId) {
        this.logSessionId = logSessionId;
    }
}
