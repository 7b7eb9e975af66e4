// Stand-in for Google Mobile Ads' SignalCallbacks (play-services-ads is not served): what a bidding
// adapter reports about its signals.
package com.google.android.gms.ads.mediation.rtb;

import com.google.android.gms.ads.AdError;

public interface SignalCallbacks {
    void onSuccess(String signals);

    void onFailure(AdError error);

    void onFailure(String message);
}
