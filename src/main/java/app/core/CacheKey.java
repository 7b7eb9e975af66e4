package app.core;

/**
 * Names a media period of the player's timeline: its period uid (id), the sequence number of its
 * window, and for an ad its group and index in the group (-1 otherwise).
 */
public final class CacheKey {
    public final Object id;
    public final long windowSequence;
    public final int adGroupIndex;
    public final int adIndexInGroup;

    public CacheKey(Object id, long windowSequence) {
        this(id, -1, -1, windowSequence);
    }

    public CacheKey(Object id, int adGroupIndex, int adIndexInGroup, long windowSequence) {
        this.id = id;
        this.adGroupIndex = adGroupIndex;
        this.adIndexInGroup = adIndexInGroup;
        this.windowSequence = windowSequence;
    }

    public boolean isAd() {
        return adGroupIndex != -1;
    }
}
