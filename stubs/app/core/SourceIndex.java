// Stand-in for ExoPlayer's SeekMap (ExoPlayer is not served here), as the copy DataReader (the Ogg
// reader's seeker) hands one out once the stream's layout is known (TimedSource is the one that
// seeks nowhere); the copies call none of its methods.
package app.core;

public interface SourceIndex {
}
