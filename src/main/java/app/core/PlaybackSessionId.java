package app.core;

/** Names the player whose playback a DRM session serves. */
public final class PlaybackSessionId {
    public final String name;

    public PlaybackSessionId(String name) {
        this.name = name;
    }
}
