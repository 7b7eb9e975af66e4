/*
 * An ExoPlayer Timeline that reports zero windows as well as zero periods. Because of this, every
 * index-based lookup throws and every uid lookup reports not found.
 */
package app.core;

import com.google.android.exoplayer2.Timeline;

/**
 * A timeline which has no periods.
 */
public final class EmptyTimeline extends Timeline {

    @Override
    public final int getWindowCount() {
        return 0;
    }

    @Override
    public final Timeline.Window getWindow(
            int windowIndex,
            Timeline.Window window,
            long defaultPositionProjectionUs) {
        // No index is valid when the count is 0, so any call throws.
        throw new IndexOutOfBoundsException();
    }

    @Override
    public final int getPeriodCount() {
        return 0;
    }

    @Override
    public final Timeline.Period getPeriod(int periodIndex, Timeline.Period period,
                                       boolean ignored) {
        throw new IndexOutOfBoundsException();
    }

    @Override
    public final int getIndexOfPeriod(Object uid) {
        // -1 means not found; with no periods, no uid can match.
        return -1;
    }

    @Override
    public final Object getUid(int periodIndex) {
        throw new IndexOutOfBoundsException();
    }
}
