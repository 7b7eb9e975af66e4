// Stand-in for the static helpers of ExoPlayer's DefaultTrackSelector (ExoPlayer is not served
// here), for the copy TrackCandidate: renderer support flags, language scores and the orders that
// format values are compared in.
package app.core;

import android.text.TextUtils;

import com.google.common.collect.Ordering;

public final class TrackUtil {
    /** Format values from low to high; an unknown value (-1) is the lowest. */
    public static final Order ASCENDING = new Order(Ordering.natural());
    /** Treats all values as equal, so the comparison goes on to the next field. */
    public static final Order NO_ORDER = new Order((a, b) -> 0);

    private TrackUtil() {
    }

    /** The tag, or null when it is empty or undetermined ("und"). */
    public static String normalizeLabel(String tag) {
        return TextUtils.isEmpty(tag) || "und".equals(tag) ? null : tag;
    }

    /**
     * Whether a renderer handles the format: the low three bits of its support flags are 4
     * (handled), or 3 (past its capabilities) when that is allowed.
     */
    public static boolean isSupported(int support, boolean allowExceedsCapabilities) {
        int formatSupport = support & 7;
        return formatSupport == 4 || (allowExceedsCapabilities && formatSupport == 3);
    }

    /**
     * How well the format's language matches a wanted one: 4 the same tag, 3 one tag starts the
     * other, 2 the same main language, 1 an undetermined format language when that is allowed, else 0.
     */
    public static int languageMatchScore(AudioFormat2 format, String language, boolean allowUndetermined) {
        if (!TextUtils.isEmpty(language) && language.equals(format.language)) {
            return 4;
        }
        String wanted = normalizeLabel(language);
        String own = normalizeLabel(format.language);
        if (wanted == null || own == null) {
            return allowUndetermined && own == null ? 1 : 0;
        }
        if (own.startsWith(wanted) || wanted.startsWith(own)) {
            return 3;
        }
        return own.split("-", 2)[0].equals(wanted.split("-", 2)[0]) ? 2 : 0;
    }
}
