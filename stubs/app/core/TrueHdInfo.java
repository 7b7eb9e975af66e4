// Stand-in for ExoPlayer's TrueHdSampleRechunker (ExoPlayer is not served here), for the copy
// AudioTrackInfo: its presence marks a track whose samples are TrueHD sync frames, which the player
// groups before output. That copy only creates it; the grouping itself is not rebuilt.
package app.core;

public final class TrueHdInfo {
}
