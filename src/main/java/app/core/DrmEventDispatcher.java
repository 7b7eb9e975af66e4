package app.core;

/** Reports DRM events of one window's media period. */
public final class DrmEventDispatcher {
    public final int windowIndex;
    public final CacheKey mediaPeriodId;

    public DrmEventDispatcher(int windowIndex, CacheKey mediaPeriodId) {
        this.windowIndex = windowIndex;
        this.mediaPeriodId = mediaPeriodId;
    }
}
