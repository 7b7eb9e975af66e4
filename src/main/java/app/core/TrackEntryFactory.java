package app.core;

/** Builds the candidates of a track group: one per track, with its support flags. */
public interface TrackEntryFactory {
    TaskResult buildTasks(int groupIndex, EntryTable group, int[] support);
}
