// Stand-in for Google Mobile Ads' InitializationStatus (play-services-ads is not served): the state of
// each ad adapter, of which the stand-in has none.
package com.google.android.gms.ads.initialization;

import java.util.Map;

public class InitializationStatus {
    private final Map<String, Object> adapterStatusMap;

    public InitializationStatus(Map<String, Object> adapterStatusMap) {
        this.adapterStatusMap = adapterStatusMap;
    }
}
