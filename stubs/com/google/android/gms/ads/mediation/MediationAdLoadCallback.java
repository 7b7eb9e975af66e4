// Stand-in for Google Mobile Ads' MediationAdLoadCallback (play-services-ads is not served): what a
// mediation adapter reports back about a load.
package com.google.android.gms.ads.mediation;

import com.google.android.gms.ads.AdError;

public interface MediationAdLoadCallback<MediationAdT, MediationAdCallbackT> {
    MediationAdCallbackT onSuccess(MediationAdT ad);

    void onFailure(AdError error);

    void onFailure(String message);
}
