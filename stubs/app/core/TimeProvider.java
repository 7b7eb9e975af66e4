// Stand-in for ExoPlayer's Mp3Extractor.Seeker (ExoPlayer is not served here), for the copy
// DefaultTimeSource: the time of a byte position in the stream, and where the audio data ends
// (-1 when that isn't known).
package app.core;

public interface TimeProvider {
    long delayFor(long position);

    long getTimeout();
}
