// Stand-in for ExoPlayer's Renderer (ExoPlayer is not served here; the player is a stand-in), for
// the copy DelegatingFrameReader, which holds the renderer whose clock it may follow; the copy
// calls none of its methods.
package app.core;

public interface Frame {
}
