package com.google.android.gms.internal.ads;

import com.google.android.gms.ads.mediation.UnifiedNativeAdMapper;

/**
 * Stand-in for the ads SDK's native-ad wrapper (the ads SDK is not served here): it holds the ad
 * mapper that a mediation adapter loaded.
 */
public final class zzbve {
    public final UnifiedNativeAdMapper mapper;

    public zzbve(UnifiedNativeAdMapper mapper) {
        this.mapper = mapper;
    }
}
