package app.core;

import com.google.android.exoplayer2.Timeline;

/** When a playback event happened: the time, the timeline then, and the media period it concerns (key, or null). */
public final class LoadRequest {
    public final long realtimeMs;
    public final Timeline timeline;
    public final CacheKey key;
    public int resourceId; // the index of the window the event concerns (0: the one media item)

    public LoadRequest(long realtimeMs, Timeline timeline, CacheKey key) {
        this.realtimeMs = realtimeMs;
        this.timeline = timeline;
        this.key = key;
    }
}
