package app.core;

import java.util.List;

/** The dropped-event counts of one log source (TimedEntry: count and reason). */
public final class EventGroup {
    public final String logSource;
    public final List<TimedEntry> entries;

    public EventGroup(String logSource, List<TimedEntry> entries) {
        this.logSource = logSource;
        this.entries = entries;
    }
}
