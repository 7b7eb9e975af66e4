package app.core;

/** Hears the errors of the DRM sessions of a window's media period. */
public interface DrmEventListener {
    void onDrmSessionError(int windowIndex, CacheKey mediaPeriodId, Exception error);
}
