package app.core;

/** Writing the video cache's index failed. */
public final class CacheFlushException extends RuntimeException {
    public CacheFlushException(Throwable cause) {
        super(cause);
    }
}
