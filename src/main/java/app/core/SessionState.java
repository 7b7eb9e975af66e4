package app.core;

/**
 * A part of the analytics runtime: sessionState is the runtime it belongs to.
 */
public class SessionState {
    public final AnalyticsRuntime sessionState;

    public SessionState(AnalyticsRuntime sessionState) {
        this.sessionState = sessionState;
    }
}
