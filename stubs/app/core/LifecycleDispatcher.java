/*
 * registerIn adds a new dispatcher to the activity's callbacks; the six pre and post callbacks
 * forward their events to LifecycleReportFragment.dispatchToLifecycle, and the plain ones do
 * nothing, as in lifecycle's class.
 */
package app.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Stand-in for lifecycle's ReportFragment.LifecycleCallbacks, for LifecycleReportFragment: on API
 * 29 and later, the activity callbacks that hand an activity's events to its lifecycle, after the
 * activity's own create, start and resume and before its pause, stop and destroy.
 */
public final class LifecycleDispatcher implements Application.ActivityLifecycleCallbacks {

    public static void registerIn(Activity activity) {
        activity.registerActivityLifecycleCallbacks(new LifecycleDispatcher());
    }

    @Override
    public void onActivityPostCreated(Activity activity, Bundle savedInstanceState) {
        LifecycleReportFragment.dispatchToLifecycle(activity, LifecycleEvent.ON_CREATE);
    }

    @Override
    public void onActivityPostStarted(Activity activity) {
        LifecycleReportFragment.dispatchToLifecycle(activity, LifecycleEvent.ON_START);
    }

    @Override
    public void onActivityPostResumed(Activity activity) {
        LifecycleReportFragment.dispatchToLifecycle(activity, LifecycleEvent.ON_RESUME);
    }

    @Override
    public void onActivityPrePaused(Activity activity) {
        LifecycleReportFragment.dispatchToLifecycle(activity, LifecycleEvent.ON_PAUSE);
    }

    @Override
    public void onActivityPreStopped(Activity activity) {
        LifecycleReportFragment.dispatchToLifecycle(activity, LifecycleEvent.ON_STOP);
    }

    @Override
    public void onActivityPreDestroyed(Activity activity) {
        LifecycleReportFragment.dispatchToLifecycle(activity, LifecycleEvent.ON_DESTROY);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
