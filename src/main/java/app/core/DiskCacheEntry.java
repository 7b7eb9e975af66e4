/*
 * Holds the per-key state of a disk cache entry: one recorded length, one clean file and one dirty
 * file for each value slot. The arrays are sized from the owning link's valueCount and the files
 * sit in its directory. The constructor builds every file path up front.
 */
package app.core;

import java.io.File;

public final class DiskCacheEntry {

    public final SecondLink cache;
    public final String key;

    public final long[] lengths;

    public boolean readable;

    public BoolArrayHolder currentEditor;

    public long sequenceNumber;

    public File[] cleanFiles;
    public File[] dirtyFiles;

    public DiskCacheEntry(SecondLink specLink, String key) {
        this.cache = specLink;
        this.key = key;

        lengths = new long[specLink.valueCount];
        cleanFiles = new File[specLink.valueCount];
        dirtyFiles = new File[specLink.valueCount];

        // File names are "<key>.<index>", with ".tmp" appended for the dirty copy.
        StringBuilder fileBuilder = new StringBuilder(key).append('.');
        // This keeps the prefix length so each pass can cut back to "<key>." before appending the
        // next index. For key "a" this gives a.0, a.0.tmp, a.1, a.1.tmp.
        int truncateTo = fileBuilder.length();

        for (int i = 0; i < specLink.valueCount; i++) {
            fileBuilder.append(i);
            cleanFiles[i] = new File(specLink.directory, fileBuilder.toString());
            fileBuilder.append(".tmp");
            dirtyFiles[i] = new File(specLink.directory, fileBuilder.toString());
            fileBuilder.setLength(truncateTo);
        }
    }

    /**
     * Each length is prefixed with a space, so {3, 10} yields " 3 10" and an empty array yields an
     * empty string.
     */
    public final String getLengths() {
        StringBuilder result = new StringBuilder();
        for (long size : lengths) {
            result.append(' ').append(size);
        }
        return result.toString();
    }
}
