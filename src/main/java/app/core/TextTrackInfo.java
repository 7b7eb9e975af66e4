package app.core;

/** A text track candidate: its group and index, the selection parameters, its support flags, and the selected audio language. */
public final class TextTrackInfo {
    public final int groupIndex;
    public final EntryTable group;
    public final int trackIndex;
    public final TrackSelection parameters;
    public final int support;
    public final String selectedAudioLanguage;
    public final AudioFormat2 format;

    public TextTrackInfo(int groupIndex, EntryTable group, int trackIndex, TrackSelection parameters, int support, String selectedAudioLanguage) {
        this.groupIndex = groupIndex;
        this.group = group;
        this.trackIndex = trackIndex;
        this.parameters = parameters;
        this.support = support;
        this.selectedAudioLanguage = selectedAudioLanguage;
        this.format = group.entries[trackIndex];
    }
}
