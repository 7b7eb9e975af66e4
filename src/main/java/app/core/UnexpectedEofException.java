/*
 * An IOException with a fixed message, raised when input ends before the expected data has been
 * read.
 */
package app.core;

import java.io.IOException;

public final class UnexpectedEofException extends IOException {
    public UnexpectedEofException() {
        super("Unexpectedly reached end of a file");
    }
}
