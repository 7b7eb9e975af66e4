package com.google.android.gms.internal.measurement;

/**
 * Stand-in for the measurement service interface of Play services (not served here): sets the user
 * id and marks the start and end of an ad unit's exposure.
 */
public interface zzcc {
    void setUserId(String userId, long timestamp);

    void beginAdUnitExposure(String adUnitId, long elapsedRealtime);

    void endAdUnitExposure(String adUnitId, long elapsedRealtime);
}
