package app.core;

/**
 * One group of tracks a player holds (what ExoPlayer's Tracks.Group tells): the group, its track
 * type (1 audio, 2 video, 3 text) and which of its tracks are playing.
 */
public final class SessionData {
    public final EntryTable group;
    public final int type;
    public final boolean[] selected;

    public SessionData(EntryTable group, int type, boolean[] selected) {
        this.group = group;
        this.type = type;
        this.selected = selected;
    }
}
