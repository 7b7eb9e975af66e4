package app.core;

import java.io.IOException;

/**
 * A failure of a data source, with the reason code that tells its kind.
 */
public class CodedException extends IOException {
    public final int reason;

    public CodedException(int reason, Throwable cause) {
        super(cause);
        this.reason = reason;
    }

    public CodedException(int reason, String message, Throwable cause) {
        super(message, cause);
        this.reason = reason;
    }
}
