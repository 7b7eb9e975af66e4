package app.core;

import android.util.Log;

/** Logging helpers of the transport runtime copy. */
public final class ServiceUtils {
    private ServiceUtils() {
    }

    /** The log tag of a runtime component. */
    public static String tag(String component) {
        return "TRuntime." + component;
    }

    public static void warning(String component, String format, Object arg) {
        String tag = tag(component);
        if (Log.isLoggable(tag, Log.WARN)) {
            Log.w(tag, String.format(format, arg));
        }
    }
}
