/*
 * Checked exception whose message includes the given format's string form.
 */
package app.core;

public final class UnhandledFormatException extends Exception {

    public UnhandledFormatException(AudioFormat3 audioFormat) {
        super("Unhandled format: " + audioFormat);
    }
}
