package app.core;

import java.io.File;

/** One local event video in the gallery lists, titled by its file name. */
public final class VideoItem {
    public final File file;
    public final String name;
    public final String title;
    public boolean selected;

    public VideoItem(File file) {
        this.file = file;
        this.name = file.getName();
        this.title = name;
    }
}
