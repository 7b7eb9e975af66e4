package app.core;

/**
 * A video track candidate: its group and index, the selection parameters, its support flags, the
 * mime-type support of the renderer, and whether its size suits the viewport.
 */
public final class SizedTask {
    public final int groupIndex;
    public final EntryTable group;
    public final int trackIndex;
    public final TrackSelection parameters;
    public final int support;
    public final int mimeTypeSupport;
    public final boolean suitableForViewport;
    public final AudioFormat2 format;

    public SizedTask(int groupIndex, EntryTable group, int trackIndex, TrackSelection parameters, int support, int mimeTypeSupport, boolean suitableForViewport) {
        this.groupIndex = groupIndex;
        this.group = group;
        this.trackIndex = trackIndex;
        this.parameters = parameters;
        this.support = support;
        this.mimeTypeSupport = mimeTypeSupport;
        this.suitableForViewport = suitableForViewport;
        this.format = group.entries[trackIndex];
    }
}
