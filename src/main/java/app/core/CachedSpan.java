package app.core;

import java.io.File;

/** One cached video: its key, its file and its size, last used at lastTouch. */
public final class CachedSpan {
    public final String key;
    public final File file;
    public final long length;
    public final long lastTouch;

    public CachedSpan(String key, File file) {
        this.key = key;
        this.file = file;
        this.length = file.length();
        this.lastTouch = file.lastModified();
    }
}
