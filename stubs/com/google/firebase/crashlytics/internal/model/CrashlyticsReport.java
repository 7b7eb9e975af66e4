package com.google.firebase.crashlytics.internal.model;

/**
 * Stand-in for Crashlytics' report model (firebase-crashlytics is not served here): the report of
 * one session, as text.
 */
public final class CrashlyticsReport {
    public final String sessionId;
    public final String content;

    public CrashlyticsReport(String sessionId, String content) {
        this.sessionId = sessionId;
        this.content = content;
    }

    @Override
    public String toString() {
        return content;
    }
}
