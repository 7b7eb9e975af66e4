// Stand-in for ExoPlayer's mp4 TrackSampleTable (ExoPlayer is not served here), for the copy
// AudioTrackInfo, which only holds one (a track's samples); nothing makes one or reads its members.
package app.core;

public final class AudioInfo {
}
