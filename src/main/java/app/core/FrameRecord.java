package app.core;

/**
 * One NV21 camera frame queued for saving as an event image: its pixels, size and rotation, its
 * position among the frames of its detection, and the date, time and detection id it is saved
 * under.
 */
public final class FrameRecord {
    public final byte[] data;
    public final int width;
    public final int height;
    public final int rotation;
    public final int index;
    public final String date;
    public final String time;
    public final String detectionId;

    public FrameRecord(byte[] data, int width, int height, int rotation, int index, String date, String time, String detectionId) {
        this.data = data;
        this.width = width;
        this.height = height;
        this.rotation = rotation;
        this.index = index;
        this.date = date;
        this.time = time;
        this.detectionId = detectionId;
    }
}
