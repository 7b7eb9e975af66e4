// Stand-in for Crashlytics' AnalyticsDeferredProxy (firebase-crashlytics is not served): with no
// analytics behind it, the events it is handed are written to the log.
package com.google.firebase.crashlytics;

import android.os.Bundle;
import android.util.Log;

import com.google.firebase.inject.Provider;

public class AnalyticsDeferredProxy {
    private Object breadcrumbHandler;
    private Provider analytics;

    /** Logs an analytics event. */
    public static void logEvent(AnalyticsDeferredProxy proxy, String name, Bundle params) {
        Log.i("FirebaseCrashlytics", "analytics event " + name + " " + params);
    }

    /** Keeps the analytics connector once it becomes available. */
    public static void onAnalyticsConnectorAvailable(AnalyticsDeferredProxy proxy, Provider provider) {
        proxy.analytics = provider;
    }

    /** Keeps the handler that breadcrumbs go to. */
    public static void registerBreadcrumbHandler(AnalyticsDeferredProxy proxy, Object handler) {
        proxy.breadcrumbHandler = handler;
    }
}
