package app.core;

/**
 * Identifies a player to the parts it drives; sessionHolder is null before API 31.
 */
public final class AudioConfig2 {
    public final LogSessionHolder sessionHolder;

    public AudioConfig2(LogSessionHolder sessionHolder) {
        this.sessionHolder = sessionHolder;
    }
}
