package app.core;

/**
 * An error of the player's audio, for the analytics listeners: kind 1 the audio sink failed, kind
 * 2 the audio codec did.
 */
public final class ErrorEvent {
    public final LoadRequest eventTime;
    public final Exception error;
    public final int kind;

    public ErrorEvent(LoadRequest eventTime, Exception error, int kind) {
        this.eventTime = eventTime;
        this.error = error;
        this.kind = kind;
    }
}
