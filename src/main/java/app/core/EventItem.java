package app.core;

import java.util.List;

/**
 * One image event of the galleries, or one image of such an event. A cloud event comes with its
 * image count and base64 preview, a local one with its image files; one image of the pager holds
 * its file or address in path.
 */
public final class EventItem {
    /** The number of images of the event. */
    public int count;
    public final String date;
    public final String time;
    public final String detectionId;
    /** The base64 preview image of a cloud event. */
    public final String thumbnailBase64;
    /** A local image file, or the address of a cloud image. */
    public String path;
    /** Every image file of a local event; null for a cloud event. */
    public final List<String> paths;
    /** The id of one cloud image, which its download and delete requests name. */
    public String imageId;
    public boolean selected;

    /** A cloud image event, as the events list of the backend and its cache give it. */
    public EventItem(int count, String date, String time, String detectionId, String thumbnailBase64) {
        this.count = count;
        this.date = date;
        this.time = time;
        this.detectionId = detectionId;
        this.thumbnailBase64 = thumbnailBase64;
        this.paths = null;
    }

    /** A local image event, or one local image (count -1, no paths). */
    public EventItem(String date, String time, String detectionId, String path, int count, List<String> paths) {
        this.date = date;
        this.time = time;
        this.detectionId = detectionId;
        this.path = path;
        this.count = count;
        this.paths = paths;
        this.thumbnailBase64 = null;
    }
}
