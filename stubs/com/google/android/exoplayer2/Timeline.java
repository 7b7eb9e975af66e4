// Stand-in for ExoPlayer (com.google.android.exoplayer2.Timeline): the windows (media items) and
// periods a player can play, with the window navigation that repeat and shuffle modes use.
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.source.ads.AdPlaybackState;

public abstract class Timeline {
    public static final long TIME_UNSET = Long.MIN_VALUE + 1;

    /** One media item on the timeline. */
    public static final class Window {
        public static final Object SINGLE_WINDOW_UID = new Object();

        public Object uid = SINGLE_WINDOW_UID;
        public MediaItem mediaItem;
        public Object manifest;
        public long presentationStartTimeMs;
        public long windowStartTimeMs;
        public long elapsedRealtimeEpochOffsetMs;
        public boolean isSeekable;
        public boolean isDynamic;
        public Object liveConfiguration;
        public boolean isPlaceholder;
        public long defaultPositionUs;
        public long durationUs;
        public int firstPeriodIndex;
        public int lastPeriodIndex;
        public long positionInFirstPeriodUs;

        public Window set(Object uid, MediaItem mediaItem, Object manifest, long presentationStartTimeMs,
                long windowStartTimeMs, long elapsedRealtimeEpochOffsetMs, boolean isSeekable, boolean isDynamic,
                Object liveConfiguration, long defaultPositionUs, long durationUs, int firstPeriodIndex,
                int lastPeriodIndex, long positionInFirstPeriodUs) {
            this.uid = uid;
            this.mediaItem = mediaItem;
            this.manifest = manifest;
            this.presentationStartTimeMs = presentationStartTimeMs;
            this.windowStartTimeMs = windowStartTimeMs;
            this.elapsedRealtimeEpochOffsetMs = elapsedRealtimeEpochOffsetMs;
            this.isSeekable = isSeekable;
            this.isDynamic = isDynamic;
            this.liveConfiguration = liveConfiguration;
            this.defaultPositionUs = defaultPositionUs;
            this.durationUs = durationUs;
            this.firstPeriodIndex = firstPeriodIndex;
            this.lastPeriodIndex = lastPeriodIndex;
            this.positionInFirstPeriodUs = positionInFirstPeriodUs;
            this.isPlaceholder = false;
            return this;
        }

        /** A live window has a configuration for its moving edge. */
        public boolean isLive() {
            return liveConfiguration != null;
        }
    }

    /** One period of a window. */
    public static final class Period {
        public Object id;
        public Object uid;
        public int windowIndex;
        public long durationUs;
        public long positionInWindowUs;
        public AdPlaybackState adPlaybackState = AdPlaybackState.NONE;
        public boolean isPlaceholder;

        public Period set(Object id, Object uid, int windowIndex, long durationUs, long positionInWindowUs,
                AdPlaybackState adPlaybackState, boolean isPlaceholder) {
            this.id = id;
            this.uid = uid;
            this.windowIndex = windowIndex;
            this.durationUs = durationUs;
            this.positionInWindowUs = positionInWindowUs;
            this.adPlaybackState = adPlaybackState;
            this.isPlaceholder = isPlaceholder;
            return this;
        }
    }

    public abstract int getWindowCount();

    public abstract Window getWindow(int windowIndex, Window window, long defaultPositionProjectionUs);

    public abstract int getPeriodCount();

    public abstract Period getPeriod(int periodIndex, Period period, boolean setIds);

    public abstract int getIndexOfPeriod(Object uid);

    public abstract Object getUid(int periodIndex);

    public final boolean isEmpty() {
        return getWindowCount() == 0;
    }

    public final Window getWindow(int windowIndex, Window window) {
        return getWindow(windowIndex, window, 0);
    }

    /** The next window in play order, C.INDEX_UNSET (-1) at the end without repeat. */
    public int getNextWindowIndex(int windowIndex, boolean shuffleModeEnabled, int repeatMode) {
        // Unlike ExoPlayer, where the repeat mode comes before the shuffle flag, the repeat mode
        // comes last here, and the shuffle flag is never read.
        if (repeatMode == Player.REPEAT_MODE_ONE) {
            return windowIndex;
        }
        if (windowIndex == getWindowCount() - 1) {
            return repeatMode == Player.REPEAT_MODE_ALL ? 0 : -1;
        }
        return windowIndex + 1;
    }

    /**
     * Parameters are in the same order as getNextWindowIndex, which differs from ExoPlayer's order
     * (repeat mode before shuffle flag); the shuffle flag is not read here either.
     */
    public int getPreviousWindowIndex(int windowIndex, boolean shuffleModeEnabled, int repeatMode) {
        if (repeatMode == Player.REPEAT_MODE_ONE) {
            return windowIndex;
        }
        if (windowIndex == 0) {
            return repeatMode == Player.REPEAT_MODE_ALL ? getWindowCount() - 1 : -1;
        }
        return windowIndex - 1;
    }
}
