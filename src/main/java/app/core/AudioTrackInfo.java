/*
 * Groups the video, audio and subtitle info of one track with a mutable state field.
 */
package app.core;

public final class AudioTrackInfo {
    public final AudioInfo audioInfo;
    public final TrueHdInfo trueHdInfo;
    public final VideoInfo videoInfo;
    public int state;
    public final BlockSource subtitleInfo;

    public AudioTrackInfo(VideoInfo videoInfo, AudioInfo audioInfo, BlockSource subtitleInfo) {
        this.videoInfo = videoInfo;
        this.audioInfo = audioInfo;
        this.subtitleInfo = subtitleInfo;
        // Only the "audio/true-hd" sample MIME type gets a TrueHdInfo; any other type leaves it
        // null.
        this.trueHdInfo = "audio/true-hd".equals(videoInfo.format.sampleMimeType) ? new TrueHdInfo() : null;
    }
}
