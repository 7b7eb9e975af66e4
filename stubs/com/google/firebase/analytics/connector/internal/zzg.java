package com.google.firebase.analytics.connector.internal;

import com.google.firebase.analytics.connector.AnalyticsConnector;

/**
 * Stand-in for the Analytics connector's registration of a listener (its internals are not served
 * here): zzd gives the listener that events go to.
 */
public final class zzg {
    private final AnalyticsConnector.AnalyticsConnectorListener listener;

    public zzg(AnalyticsConnector.AnalyticsConnectorListener listener) {
        this.listener = listener;
    }

    public static AnalyticsConnector.AnalyticsConnectorListener zzd(zzg registration) {
        return registration.listener;
    }
}
