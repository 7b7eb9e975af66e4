/*
 * Checked exception for a failed audio track setup that keeps the error code, the format config
 * and a recoverable flag, and builds its message from them.
 */
package app.core;

public final class AudioTrackInitException extends Exception {
    public final int errorCode;
    public final boolean recoverable;
    public final AudioFormat2 config;

    public AudioTrackInitException(int errorCode, int sampleRate, int channels, int bitsPerSample, AudioFormat2 config, boolean recoverable, RuntimeException cause) {
        // Example: code 3 with 44100, 2 and 16, recoverable, gives "AudioTrack init failed 3
        // Config(44100, 2, 16) (recoverable)"; these three numbers appear only in the message and
        // are not stored.
        super(
                "AudioTrack init failed " + errorCode + " " +
                        "Config(" + sampleRate + ", " + channels + ", " + bitsPerSample + ")" +
                        (recoverable ? " (recoverable)" : ""),
                cause
        );

        this.errorCode   = errorCode;
        this.recoverable = recoverable;
        this.config      = config;
    }
}
