package app.core;

/** Reports the media source's events of one window's media period. */
public final class MediaEventDispatcher {
    public final int windowIndex;
    public final CacheKey mediaPeriodId;

    public MediaEventDispatcher(int windowIndex, CacheKey mediaPeriodId) {
        this.windowIndex = windowIndex;
        this.mediaPeriodId = mediaPeriodId;
    }
}
