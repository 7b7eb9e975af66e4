package app.core;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;

/**
 * Small helpers of the live view and the recorder: warnings, paths, and the gold or white state
 * colour of a control.
 */
public final class AppLog {
    private AppLog() {
    }

    public static void warn(String message, Throwable error) {
        Log.w(ErrorLogger.TAG, message, error);
    }

    /** A builder holding path followed by separator, for a file name to be appended. */
    public static StringBuilder joinPath(String path, String separator) {
        return new StringBuilder(path).append(separator);
    }

    /** Shows a control in the colour of its state: its image, or its text when it has no image. */
    public static void tint(Context context, int colorRes, View view) {
        int color = ContextCompat.getColor(context, colorRes);
        if (view instanceof ImageView) {
            ImageViewCompat.setImageTintList((ImageView) view, ColorStateList.valueOf(color));
        } else if (view instanceof TextView) {
            ((TextView) view).setTextColor(color);
        }
    }
}
