package app.core;

import java.util.List;

/**
 * Plays the listed tracks of one group instead of the player's own pick; `type` is the group's
 * track type.
 */
public final class TrackSelectionOverride {
    public final EntryTable group;
    public final List tracks;
    public final int type;

    public TrackSelectionOverride(EntryTable group, List tracks) {
        this.group = group;
        this.tracks = tracks;
        this.type = typeOf(group);
    }

    /** 1 audio, 2 video, 3 text, from the group's first format; -1 when unknown. */
    public static int typeOf(EntryTable group) {
        String mime = group.count > 0 ? group.entries[0].sampleMimeType : null;
        if (mime == null) {
            return -1;
        }
        if (mime.startsWith("audio/")) {
            return 1;
        }
        if (mime.startsWith("video/")) {
            return 2;
        }
        if (mime.startsWith("text/") || mime.startsWith("application/")) {
            return 3;
        }
        return -1;
    }
}
