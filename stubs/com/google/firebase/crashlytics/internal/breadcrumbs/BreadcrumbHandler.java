package com.google.firebase.crashlytics.internal.breadcrumbs;

/**
 * Stand-in for Crashlytics' breadcrumb receiver (firebase-crashlytics is not served here).
 */
public interface BreadcrumbHandler {
    void handleBreadcrumb(String breadcrumb);
}
