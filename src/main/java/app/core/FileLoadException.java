/*
 * Passes an attempt count and the cause, plus a location string when the cause is a
 * FileNotFoundException, to CodedException.
 */
package app.core;

import java.io.FileNotFoundException;

public final class FileLoadException extends CodedException {
    public FileLoadException(int loadAttempts, Exception e) {
        super(loadAttempts, e);
    }

    public FileLoadException(int loadAttempts, String location, FileNotFoundException e) {
        super(loadAttempts, location, e);
    }
}
