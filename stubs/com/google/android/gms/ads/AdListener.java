// Stand-in for Google Mobile Ads' AdListener (play-services-ads is not served): what a banner reports;
// the ads stand-in reports only a failure to load.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
