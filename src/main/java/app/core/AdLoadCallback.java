/*
 * Receives the result of an interstitial ad load for a LiveMonitoringActivity. On success it
 * stores the ad in the activity's interstitialAd field and attaches a full-screen callback built
 * from this object. On failure it clears that field and prints the error message.
 */
package app.core;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.velvetro.eye.live_monitoring.LiveMonitoringActivity;

public final class AdLoadCallback extends InterstitialAdLoadCallback {
    public final LiveMonitoringActivity activity;

    public AdLoadCallback(LiveMonitoringActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
        // Clearing the field keeps a previously loaded ad from being shown after a failed reload.
        this.activity.interstitialAd = null;
        System.out.println(CodeUtils.newBuilderWith("Failed to load ad: ").append(loadAdError.getMessage()).toString());
    }

    @Override
    public final void onAdLoaded(InterstitialAd ad) {
        this.activity.interstitialAd = ad;
        ad.setFullScreenContentCallback(new AdFullScreenCallback(this));
    }
}
