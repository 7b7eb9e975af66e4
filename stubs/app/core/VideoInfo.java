// Stand-in for ExoPlayer's mp4 Track (ExoPlayer is not served here), for the copy AudioTrackInfo: a
// track of the file, of which that copy reads the format.
package app.core;

public final class VideoInfo {
    public final AudioFormat2 format;

    public VideoInfo(AudioFormat2 format) {
        this.format = format;
    }
}
