package com.google.firebase.crashlytics.internal.breadcrumbs;

/**
 * Stand-in for Crashlytics' breadcrumb source (firebase-crashlytics is not served here): it hands
 * its breadcrumbs to the registered handler.
 */
public interface BreadcrumbSource {
    void registerBreadcrumbHandler(BreadcrumbHandler handler);
}
