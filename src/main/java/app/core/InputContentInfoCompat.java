/*
 * Static helpers that forward to InputContentInfo. Each takes the instance as an argument and
 * returns the platform result unchanged.
 */
package app.core;

import android.content.ClipDescription;
import android.net.Uri;
import android.view.inputmethod.InputContentInfo;

/**
 * Helper for accessing features in {@link android.view.inputmethod.InputContentInfo}
 */
public abstract class InputContentInfoCompat {

    public static Uri getContentUri(InputContentInfo inputContentInfo) {
        return inputContentInfo.getContentUri();
    }

    public static Uri getLinkUri(InputContentInfo inputContentInfo) {
        return inputContentInfo.getLinkUri();
    }

    public static ClipDescription getDescription(InputContentInfo inputContentInfo) {
        return inputContentInfo.getDescription();
    }

    /**
     * Asks the platform for temporary read access to the content URI, which is needed before the
     * content is opened.
     */
    public static void requestPermission(InputContentInfo inputContentInfo) {
        inputContentInfo.requestPermission();
    }
}
