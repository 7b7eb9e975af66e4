/*
 * Gives ExoPlayer a Timeline for the given MediaItem in which every window and period lookup
 * returns the same fixed entry, flagged as a placeholder, whatever index is asked for.
 */
package app.core;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.MaskingMediaSource;
import com.google.android.exoplayer2.source.ads.AdPlaybackState;

/**
 * Placeholder timeline: one period and one window, keyed by MaskingMediaSource.MaskingTimeline.MASKING_EXTERNAL_PERIOD_UID.
 */
public final class TimelineSource extends Timeline {
    public final MediaItem source;

    public TimelineSource(MediaItem mediaSource) {
        this.source = mediaSource;
    }

    @Override
    public final int getIndexOfPeriod(Object obj) {
        // Only the masking period uid maps to index 0; any other object gives -1, meaning not
        // found.
        return obj == MaskingMediaSource.MaskingTimeline.MASKING_EXTERNAL_PERIOD_UID ? 0 : -1;
    }

    @Override
    public final Timeline.Period getPeriod(int periodIndex, Timeline.Period period, boolean z) {
        // Id and uid are filled only when z is true; the period belongs to window 0, starts at
        // position 0, has no ads and is flagged as a placeholder.
        period.set(z ? 0 : null, z ? MaskingMediaSource.MaskingTimeline.MASKING_EXTERNAL_PERIOD_UID : null, 0, -9223372036854775807L, 0L, AdPlaybackState.NONE, true);
        return period;
    }

    @Override
    public final int getPeriodCount() {
        return 1;
    }

    @Override
    public final Timeline.Window getWindow(int i, Timeline.Window entryFactory, long j) {
        // The window is marked not seekable and dynamic, spans period 0 only, has default position
        // 0, and leaves its other time fields at one fixed sentinel value.
        entryFactory.set(Timeline.Window.SINGLE_WINDOW_UID, this.source, null, -9223372036854775807L, -9223372036854775807L, -9223372036854775807L, false, true, null, 0L, -9223372036854775807L, 0, 0, 0L);
        entryFactory.isPlaceholder = true;
        return entryFactory;
    }

    @Override
    public final int getWindowCount() {
        return 1;
    }

    @Override
    public final Object getUid(int i) {
        // Ignores i; with a single period the only valid index is 0.
        return MaskingMediaSource.MaskingTimeline.MASKING_EXTERNAL_PERIOD_UID;
    }
}
