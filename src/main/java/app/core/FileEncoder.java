package app.core;

import java.io.File;

/**
 * Writes one item of image data to a disk-cache file, as Glide's encoders do; true when the file
 * was written.
 */
public interface FileEncoder {
    boolean writeStreamToFile(Object data, File file, ConfigProvider options);
}
