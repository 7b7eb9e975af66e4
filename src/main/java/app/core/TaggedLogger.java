package app.core;

/**
 * A log tag with the prefix put before each message written under it (null for none).
 */
public final class TaggedLogger {
    public final String tag;
    public final String prefix;

    public TaggedLogger(String tag, String prefix) {
        this.tag = tag;
        this.prefix = prefix;
    }
}
