// Stand-in for Google Mobile Ads' UnifiedNativeAdMapper (play-services-ads is not served): a mediated
// native ad; the ads stand-in mediates none, and its callers only pass it on.
package com.google.android.gms.ads.mediation;

public class UnifiedNativeAdMapper {
}
