package com.google.firebase.crashlytics.internal.common;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for Crashlytics' count of on-demand reports (firebase-crashlytics is not served here):
 * how many were recorded and how many were dropped.
 */
public final class OnDemandCounter {
    private final AtomicInteger recorded = new AtomicInteger();
    private final AtomicInteger dropped = new AtomicInteger();

    public int getRecordedOnDemandExceptions() {
        return recorded.get();
    }

    public void incrementRecordedOnDemandExceptions() {
        recorded.incrementAndGet();
    }

    public int getDroppedOnDemandExceptions() {
        return dropped.get();
    }

    public void incrementDroppedOnDemandExceptions() {
        dropped.incrementAndGet();
    }
}
