package app.core;

/**
 * One event image waiting for its upload: a row of images_upload_cache. uploadStatus is 0 for
 * none, 1 NOT_UPLOADING, 2 UPLOADING and 3 UPLOAD_COMPLETE.
 */
public final class CloudEvent {
    public final int videoIndex;
    public final String imageFilePath;
    public final String cameraUid;
    public final String detectionId;
    public final String deviceModel;
    public final String time;
    public final String date;
    public final int uploadStatus;
    public int primaryKey;

    public CloudEvent(int videoIndex, String imageFilePath, String cameraUid, String detectionId,
                      String deviceModel, String time, String date, int uploadStatus) {
        this.videoIndex = videoIndex;
        this.imageFilePath = imageFilePath;
        this.cameraUid = cameraUid;
        this.detectionId = detectionId;
        this.deviceModel = deviceModel;
        this.time = time;
        this.date = date;
        this.uploadStatus = uploadStatus;
    }
}
