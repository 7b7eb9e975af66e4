package app.core;

import android.util.SparseArray;

/** The events of one round: their flags, and the time of the last event of each kind. */
public final class AnalyticsEvents {
    public final ResultSink flags;
    public final Object eventTimes;

    public AnalyticsEvents(ResultSink flags, Object eventTimes) {
        this.flags = flags;
        this.eventTimes = eventTimes;
    }

    /** The time of the last event of a kind, or null. */
    public LoadRequest getEventTime(int eventFlag) {
        return eventTimes instanceof SparseArray ? (LoadRequest) ((SparseArray) eventTimes).get(eventFlag) : null;
    }
}
