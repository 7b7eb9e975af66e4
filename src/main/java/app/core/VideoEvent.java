package app.core;

import java.io.File;

/**
 * One video event of the galleries: the videos recorded for one detection. A cloud event comes
 * with its base64 preview, a local one with its first video file, which the list shows a frame of.
 */
public final class VideoEvent {
    /** The number of videos of the event. */
    public int count;
    public final String date;
    public final String time;
    public final String detectionId;
    /** The base64 preview image of a cloud event. */
    public final String thumbnailBase64;
    /** A video file of a local event. */
    public final File thumbnailFile;
    public boolean selected;

    /** A cloud video event, as the events list of the backend and its cache give it. */
    public VideoEvent(int count, String date, String time, String detectionId, String thumbnailBase64) {
        this.count = count;
        this.date = date;
        this.time = time;
        this.detectionId = detectionId;
        this.thumbnailBase64 = thumbnailBase64;
        this.thumbnailFile = null;
    }

    /** A local video event, as the local events database gives it. */
    public VideoEvent(String time, String date, String detectionId, File file, int count) {
        this.time = time;
        this.date = date;
        this.detectionId = detectionId;
        this.thumbnailFile = file;
        this.count = count;
        this.thumbnailBase64 = null;
    }
}
