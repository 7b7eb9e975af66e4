package app.core;

import com.google.android.exoplayer2.Timeline;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The playback sessions of a player: one per window (and ad), each under a generated key. An
 * event's media period finds the session of its window, or opens one.
 */
public final class SourceCollector {
    /** A playback session: its key, its window and that window's sequence number. */
    public static final class Entry {
        public final String key;
        public final int windowIndex;
        public final long windowSequence;

        Entry(String key, int windowIndex, long windowSequence) {
            this.key = key;
            this.windowIndex = windowIndex;
            this.windowSequence = windowSequence;
        }
    }

    public final PeriodWindow sizeTracker = new PeriodWindow();
    private final Map<String, Entry> entries = new LinkedHashMap<>();

    public synchronized Entry findOrCreateEntry(int windowIndex, CacheKey period) {
        for (Entry entry : entries.values()) {
            if (entry.windowIndex == windowIndex && (period == null || entry.windowSequence == period.windowSequence)) {
                return entry;
            }
        }
        Entry entry = new Entry(UUID.randomUUID().toString(), windowIndex, period == null ? -1 : period.windowSequence);
        entries.put(entry.key, entry);
        return entry;
    }

    /** The window of a media period in the timeline (kept in sizeTracker), or -1. */
    public int windowIndexOf(Timeline timeline, CacheKey period) {
        int index = timeline.getIndexOfPeriod(period.id);
        sizeTracker.uid = period.id;
        sizeTracker.windowIndex = index == -1 ? -1 : timeline.getPeriod(index, new Timeline.Period(), false).windowIndex;
        return sizeTracker.windowIndex;
    }
}
