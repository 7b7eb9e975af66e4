package app.core;

/**
 * Posted on the event bus when the local storage runs low: LocalMediaCleaner deletes the oldest
 * local event, of videos (kind 1) or images (kind 2), to make room.
 */
public final class UploadJob {
    public final int kind;

    public UploadJob(int kind) {
        this.kind = kind;
    }
}
