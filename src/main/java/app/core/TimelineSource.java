package app.core;

/**
 * Placeholder timeline: one period and one window, keyed by Placeholders.uid.
 */
public final class TimelineSource extends MediaTimeline {
    public final MediaSource3 source;

    public TimelineSource(MediaSource3 mediaSource) {
        this.source = mediaSource;
    }

    @Override
    public final int getIndexOfPeriod(Object obj) {
        // Only the placeholder uid maps to period 0; any other object gives -1.
        return obj == Placeholders.uid ? 0 : -1;
    }

    @Override
    public final PeriodWindow getPeriod(int periodIndex, PeriodWindow period, boolean z) {
        // Ids are filled only when z asks for them.
        period.set(z ? 0 : null, z ? Placeholders.uid : null, 0, -9223372036854775807L, 0L, Metadata.NONE, true);
        return period;
    }

    @Override
    public final int getPeriodCount() {
        return 1;
    }

    @Override
    public final EntryFactory getWindow(int i, EntryFactory entryFactory, long j) {
        entryFactory.set(EntryFactory.DEFAULT_UID, this.source, null, -9223372036854775807L, -9223372036854775807L, -9223372036854775807L, false, true, null, 0L, -9223372036854775807L, 0, 0, 0L);
        // Set after set() so the window is always reported as a placeholder.
        entryFactory.isPlaceholder = true;
        return entryFactory;
    }

    @Override
    public final int getWindowCount() {
        return 1;
    }

    @Override
    public final Object getUid(int i) {
        return Placeholders.uid;
    }
}
