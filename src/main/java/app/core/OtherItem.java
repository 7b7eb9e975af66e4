package app.core;

/** One cloud video of a detection, as the video cache holds it. */
public final class OtherItem {
    public final String detectionId;
    public final String videoId;
    public final String videoSize;
    public final String videoDuration;
    /** The base64 preview image of the video. */
    public final String previewImage;
    public final String time;
    public boolean selected;

    public OtherItem(String detectionId, String videoId, String videoSize, String videoDuration, String previewImage, String time) {
        this.detectionId = detectionId;
        this.videoId = videoId;
        this.videoSize = videoSize;
        this.videoDuration = videoDuration;
        this.previewImage = previewImage;
        this.time = time;
    }
}
