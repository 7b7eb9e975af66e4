// Stand-in for ExoPlayer's SeekMap.Unseekable (ExoPlayer is not served here), for the copy
// DefaultTimeSource, the MP3 reader's seeker for a stream it can't seek: the stream's duration,
// or C.TIME_UNSET when that isn't known. A seek map (SourceIndex) that seeks nowhere.
package app.core;

public class TimedSource implements SourceIndex {
    public final long durationUs;

    public TimedSource(long durationUs) {
        this.durationUs = durationUs;
    }
}
