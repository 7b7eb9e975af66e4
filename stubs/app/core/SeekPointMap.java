// Stand-in for ExoPlayer's SeekMap (ExoPlayer is not served here), for the copy SteppedSeekMap: what
// a media reader knows about seeking in its stream. It is a SourceIndex, the seek map as a reader's
// seeker hands it out, with the methods that SteppedSeekMap implements.
package app.core;

public interface SeekPointMap extends SourceIndex {
    /** Whether the stream can be seeked at all. */
    boolean isSeekable();

    /** The stream's duration in microseconds. */
    long getDurationUs();

    /** The points to seek to for timeUs: the one at or before it, and the one after (or the same). */
    ValuePair getSeekPoints(long timeUs);
}
