/*
 * Adapts one AnalyticsDeferredProxy to three Crashlytics callback interfaces. Each override passes
 * its arguments, with the stored proxy first, to a static method of the proxy class. So event
 * logging, breadcrumb handler registration and the deferred analytics connector all act on the
 * same proxy instance.
 */
package app.core;

import android.os.Bundle;

import com.google.firebase.crashlytics.AnalyticsDeferredProxy;
import com.google.firebase.crashlytics.internal.analytics.AnalyticsEventLogger;
import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbHandler;
import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbSource;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

public final class AnalyticsBridge implements BreadcrumbSource, AnalyticsEventLogger, Deferred.DeferredHandler {

    public final AnalyticsDeferredProxy proxy;

    public AnalyticsBridge(AnalyticsDeferredProxy proxy) {
        this.proxy = proxy;
    }

    @Override
    public void logEvent(String name, Bundle params) {
        AnalyticsDeferredProxy.logEvent(proxy, name, params);
    }

    @Override
    public void handle(final Provider provider) {
        // Firebase's Deferred calls this once the analytics connector provider is available, and
        // the provider goes straight to the proxy.
        AnalyticsDeferredProxy.onAnalyticsConnectorAvailable(proxy, provider);
    }

    @Override
    public void registerBreadcrumbHandler(BreadcrumbHandler breadcrumbHandler) {
        AnalyticsDeferredProxy.registerBreadcrumbHandler(proxy, breadcrumbHandler);
    }
}
