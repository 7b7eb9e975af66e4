/*
 * Carries one cached cloud video event as strings set once in the constructor, with an int key as
 * the only field that can change.
 */
package app.core;

/** One cached cloud video event: a row of videos_download_cache, in its column order. */
public final class DetectionRecord {
    public final String detectionId;
    /** event_video_id. */
    public final String videoId;
    public final String videoSize;
    public final String videoDuration;
    /** preview_img. */
    public final String previewImage;
    public final String cameraId;
    public final String addedTime;
    public final String time;
    public final String date;
    /**
     * The constructor leaves the key at 0, and it stays 0 until something assigns it.
     */
    public int primaryKey;

    /**
     * Nine string arguments in field order; swapping two, such as time and date, still compiles
     * and silently mislabels the record.
     */
    public DetectionRecord(String detectionId, String videoId, String videoSize, String videoDuration,
                           String previewImage, String cameraId, String addedTime, String time, String date) {
        this.detectionId = detectionId;
        this.videoId = videoId;
        this.videoSize = videoSize;
        this.videoDuration = videoDuration;
        this.previewImage = previewImage;
        this.cameraId = cameraId;
        this.addedTime = addedTime;
        this.time = time;
        this.date = date;
    }
}
