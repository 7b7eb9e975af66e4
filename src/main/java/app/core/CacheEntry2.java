package app.core;

/**
 * One playback session of a ResourceCache: its key, the window (resourceId) and window sequence it
 * plays, the ad period it stands for (mediaPeriodId, null for content), and whether it was
 * created (loaded) and made current (activated) yet.
 */
public final class CacheEntry2 {
    public final String key;
    public final int resourceId;
    public long windowSequence;
    public final CacheKey mediaPeriodId;
    public boolean loaded;
    public boolean activated;

    public CacheEntry2(ResourceCache cache, String key, int resourceId, CacheKey periodKey) {
        this.key = key;
        this.resourceId = resourceId;
        this.windowSequence = periodKey == null ? -1L : periodKey.windowSequence;
        this.mediaPeriodId = periodKey != null && periodKey.isAd() ? periodKey : null;
    }
}
