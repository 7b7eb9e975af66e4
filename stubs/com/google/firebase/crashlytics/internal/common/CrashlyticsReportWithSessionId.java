package com.google.firebase.crashlytics.internal.common;

import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;

/**
 * Stand-in for Crashlytics' report paired with its session id (firebase-crashlytics is not served
 * here).
 */
public final class CrashlyticsReportWithSessionId {
    private final CrashlyticsReport report;
    private final String sessionId;

    public CrashlyticsReportWithSessionId(CrashlyticsReport report, String sessionId) {
        this.report = report;
        this.sessionId = sessionId;
    }

    public CrashlyticsReport getReport() {
        return report;
    }

    public String getSessionId() {
        return sessionId;
    }
}
