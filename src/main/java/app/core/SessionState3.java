package app.core;

import android.content.SharedPreferences;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The analytics session state kept across starts: when the session was last active, whether the
 * next activity starts a new session, and the feature rollouts to report with it. A session
 * expires after timeoutMillis without activity.
 */
public final class SessionState3 {
    public final AtomicBoolean startNewSession = new AtomicBoolean();
    public final LongPreference sessionTimestamp;
    public final StringPreference featureRollouts;
    /** When an upload last succeeded, was last tried, and when the server last asked to back off. */
    public final LongPreference lastUpload;
    public final LongPreference lastUploadAttempt;
    public final LongPreference backoff;
    public long timeoutMillis = 30 * 60 * 1000L;
    /** The session settings: this state, whose timeout setTimeout changes. */
    public final SessionState3 sessionConfig = this;

    public SessionState3(SharedPreferences preferences) {
        this.sessionTimestamp = new LongPreference(preferences, "session_timestamp", 0L);
        this.featureRollouts = new StringPreference(preferences, "feature_rollouts");
        this.lastUpload = new LongPreference(preferences, "last_upload", 0L);
        this.lastUploadAttempt = new LongPreference(preferences, "last_upload_attempt", 0L);
        this.backoff = new LongPreference(preferences, "backoff", 0L);
    }

    public final void setTimeout(long millis) {
        timeoutMillis = millis;
    }

    public final boolean isSessionExpired(long now) {
        return now - sessionTimestamp.get() > timeoutMillis;
    }
}
