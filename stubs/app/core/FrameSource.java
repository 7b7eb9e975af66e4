// Stand-in for ExoPlayer's DefaultMediaClock.PlaybackParametersListener (ExoPlayer is not served
// here), for the copy DelegatingFrameReader, which holds the one it reports to; the copy calls
// none of its methods.
package app.core;

public interface FrameSource {
}
