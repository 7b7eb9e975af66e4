package app.core;

/**
 * A failure of a media decoder.
 */
public class DecoderException extends Exception {
    public DecoderException(String message, Throwable cause) {
        super(message, cause);
    }
}
