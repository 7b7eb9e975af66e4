package com.google.firebase.crashlytics.internal.analytics;

import android.os.Bundle;

/**
 * Stand-in for Crashlytics' analytics event logger (firebase-crashlytics is not served here).
 */
public interface AnalyticsEventLogger {
    void logEvent(String name, Bundle params);
}
