package app.core;

import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

/** Opens a cloud video for reading. */
public interface StreamDataSource {
    InputStream open(Uri uri) throws IOException;
}
