/*
 * Clears the activity's interstitial and calls maybeRequestReview(true) both when the ad is
 * dismissed and when it fails to show, so leaving the live view goes on in either case.
 */
package app.core;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/** The interstitial shown when leaving the live view: once it closes, the screen finishes. */
public final class AdFullScreenCallback extends FullScreenContentCallback {
    public final AdLoadCallback callback;

    public AdFullScreenCallback(AdLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        // An interstitial is used once, so the spent ad is dropped.
        callback.activity.interstitialAd = null;
        callback.activity.maybeRequestReview(true);
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
        callback.activity.interstitialAd = null;
        callback.activity.maybeRequestReview(true);
    }
}
