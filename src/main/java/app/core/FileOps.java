package app.core;

import android.util.Log;

/** Reports a step of an atomic file write that failed but lets the write go on. */
public final class FileOps {
    private static final String TAG = "AtomicFile";

    private FileOps() {
    }

    public static void reportFailure() {
        Log.w(TAG, "A file operation of an atomic write failed; the write goes on.");
    }
}
