// Stand-in for Google Mobile Ads' FullScreenContentCallback (play-services-ads is not served): what a
// full-screen ad reports once shown; the ads stand-in never fills one, so nothing calls it here.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }
}
