package app.core;

/**
 * A failure of an ML Kit task, with its error code; 13 is an internal error, the code of a failure
 * that gives none.
 */
public class DataException extends Exception {
    public static final int INTERNAL = 13;
    public final int code;

    public DataException(String message, int code) {
        super(message);
        this.code = code;
    }

    public DataException(String message) {
        this(message, INTERNAL);
    }

    public DataException(String message, Throwable cause) {
        super(message, cause);
        this.code = INTERNAL;
    }
}
