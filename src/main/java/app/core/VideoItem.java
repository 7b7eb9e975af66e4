package app.core;

import java.io.File;

/** One local event video, recorded at a date and time for a detection. */
public final class VideoItem {
    public final File file;
    public final String name;
    public final String date;
    public final String time;
    public final String detectionId;
    /** The list's line for the video: its time. */
    public final String title;
    /** The player's title for the video: its date and time. */
    public final String label;
    /** The player's second line: the file's name. */
    public final String details;
    public boolean selected;

    public VideoItem(File file, String date, String time, String detectionId) {
        this.file = file;
        this.name = file.getName();
        this.date = date;
        this.time = time;
        this.detectionId = detectionId;
        this.title = time;
        this.label = date + " " + time;
        this.details = name;
    }
}
