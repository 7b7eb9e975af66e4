package app.core;

/**
 * Thrown when the underlying media codecs cannot be queried.
 */
public final class MediaCodecQueryException extends Exception {
    /**
     * Keeps the original exception as the cause, so its stack trace is preserved.
     */
    public MediaCodecQueryException(Exception e) {
        super("Failed to query underlying media codecs", e);
    }
}
