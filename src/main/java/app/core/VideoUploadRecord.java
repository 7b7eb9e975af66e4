package app.core;

/**
 * One recorded event video waiting for its upload: a row of videos_upload_cache. uploadStatus is
 * 0 for none, 1 NOT_UPLOADING, 2 UPLOADING and 3 UPLOAD_COMPLETE.
 */
public final class VideoUploadRecord {
    public final int videoIndex;
    public final String videoFilePath;
    public final String cameraUid;
    public final String detectionId;
    public final String deviceModel;
    public final String time;
    public final String date;
    public final int uploadStatus;
    public int primaryKey;

    public VideoUploadRecord(int videoIndex, String videoFilePath, String cameraUid, String detectionId,
                             String deviceModel, String time, String date, int uploadStatus) {
        this.videoIndex = videoIndex;
        this.videoFilePath = videoFilePath;
        this.cameraUid = cameraUid;
        this.detectionId = detectionId;
        this.deviceModel = deviceModel;
        this.time = time;
        this.date = date;
        this.uploadStatus = uploadStatus;
    }
}
