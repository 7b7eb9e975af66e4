package app.core;

import java.io.File;

/**
 * Writes one piece of loaded data to a file of the disk cache (Glide's encoder as the app names
 * it); true when the file was written.
 */
public interface BaseSource {
    boolean encodeToFile(Object data, File file, ConfigProvider options);
}
