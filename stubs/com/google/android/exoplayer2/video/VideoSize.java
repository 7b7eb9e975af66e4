// Stand-in for ExoPlayer (com.google.android.exoplayer2.video.VideoSize): the size of the video
// that plays, as MediaPlayer reports it.
package com.google.android.exoplayer2.video;

public final class VideoSize {
    public static final VideoSize UNKNOWN = new VideoSize(0, 0);
    public final int width;
    public final int height;

    public VideoSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
