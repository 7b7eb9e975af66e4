package app.core;

import java.io.File;

/**
 * A disk cache's layout: the directory its entries' files live in and how many values each key
 * holds.
 */
public final class SecondLink {
    public final File directory;
    public final int valueCount;

    public SecondLink(File directory, int valueCount) {
        this.directory = directory;
        this.valueCount = valueCount;
    }
}
