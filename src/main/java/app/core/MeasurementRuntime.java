package app.core;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.util.Clock;
import com.google.android.gms.common.util.DefaultClock;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The analytics runtime of the app: its clock, configuration, log and the session state kept in
 * the app's preferences. Events and user properties are recorded here, on the device, as the
 * Analytics stand-in does: nothing is uploaded.
 */
public final class MeasurementRuntime {
    public final Clock clock = DefaultClock.getInstance();
    public final MeasurementConfig config = new MeasurementConfig();
    private final MeasurementLog log = new MeasurementLog();
    private final SessionState3 state;
    public boolean collectionEnabled = true;
    public final List<String> recorded = Collections.synchronizedList(new ArrayList<String>());

    public MeasurementRuntime(Context context) {
        this.state = new SessionState3(context.getSharedPreferences("com.google.android.gms.measurement.prefs", Context.MODE_PRIVATE));
    }

    public final SessionState3 persistedState() {
        return state;
    }

    public final MeasurementLog logger() {
        return log;
    }

    public final MeasurementLog getDiagnostics() {
        return log;
    }

    public final boolean isCollectionEnabled() {
        return collectionEnabled;
    }

    /** Where session timeouts are handled: this runtime. */
    public final MeasurementRuntime sessionHandler() {
        return this;
    }

    /** Where events and user properties are recorded: this runtime. */
    public final MeasurementRuntime events() {
        return this;
    }

    /** A timed-out session ends: the next activity starts a new one. */
    public final void onSessionTimeout() {
        state.startNewSession.set(true);
        log.verbose.log("Session timed out");
    }

    /** Drops the events and user properties recorded so far; dropped receives them. */
    public final void clear(AtomicReference<List<String>> dropped) {
        synchronized (recorded) {
            dropped.set(new ArrayList<>(recorded));
            recorded.clear();
        }
    }

    public final void setProperty(long timestamp, Object value, String origin, String name) {
        recorded.add("property " + name + "=" + value + " (" + origin + ", " + timestamp + ")");
        log.verbose.log("Setting user property " + name + ": " + value);
    }

    public final void logEvent(String origin, String name, Bundle params, long timestamp) {
        recorded.add("event " + name + " " + params + " (" + origin + ", " + timestamp + ")");
        log.verbose.log("Logging event " + name + ": " + params);
    }
}
