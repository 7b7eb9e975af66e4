package com.google.firebase.crashlytics.internal;

import android.util.Log;

/**
 * Stand-in for Crashlytics' internal logger (firebase-crashlytics is not served here): writes to
 * the Android log under the FirebaseCrashlytics tag.
 */
public final class Logger {
    private static final Logger DEFAULT = new Logger("FirebaseCrashlytics");
    private final String tag;

    private Logger(String tag) {
        this.tag = tag;
    }

    public static Logger getLogger() {
        return DEFAULT;
    }

    public void d(String text) {
        Log.d(tag, text);
    }

    public void w(String text) {
        Log.w(tag, text);
    }

    public void e(String text) {
        Log.e(tag, text);
    }
}
