/*
 * Listens for the load result of the live view's banner, recording in the activity whether an ad
 * loaded.
 */
package app.core;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.velvetro.eye.live_monitoring.LiveMonitoringActivity;

/** The live view's banner: one that fails to load is taken out of its container. */
public final class LiveMonitoringHolder extends AdListener {
    public final LiveMonitoringActivity activity;

    public LiveMonitoringHolder(LiveMonitoringActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAdLoaded() {
        activity.adLoaded = true;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError error) {
        activity.adLoaded = false;
        // On a failure, the UI-thread BackgroundTask is posted only while the activity is still
        // alive and its views are bound.
        if (!activity.isFinishing() && activity.viewBinding != null) {
            activity.runOnUiThread(new BackgroundTask(this, 0));
        }
    }
}
