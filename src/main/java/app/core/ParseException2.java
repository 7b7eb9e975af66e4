package app.core;

import java.io.IOException;

/** Media data that a reader can't parse. */
public class ParseException2 extends IOException {
    public ParseException2(String message, Throwable cause) {
        super(message, cause);
    }

    public static ParseException2 create(String message, Throwable cause) {
        return new ParseException2(message, cause);
    }
}
