package app.core;

import android.content.Context;

import java.io.File;

/**
 * Names the file the crash recorder writes the metadata of the closed session to, in the app's
 * files; making one for a context sets sessionMetadataFile.
 */
public final class SessionMetadataWriter {
    public static File sessionMetadataFile;

    public SessionMetadataWriter(Context context) {
        sessionMetadataFile = new File(new File(context.getFilesDir(), CacheHolder.DIRECTORY), "session-metadata");
    }
}
