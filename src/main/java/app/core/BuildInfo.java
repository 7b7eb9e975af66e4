package app.core;

import android.media.AudioFormat;
import android.os.Build;
import android.text.TextUtils;

import java.io.Closeable;
import java.io.IOException;
import java.util.Arrays;
import java.util.Locale;

/**
 * The media player's utilities: the platform's API level and device, and the small helpers its
 * readers and track selection share.
 */
public final class BuildInfo {
    public static final int SDK_INT = Build.VERSION.SDK_INT;
    public static final String DEVICE = Build.DEVICE;

    private BuildInfo() {
    }

    public static boolean areEqual(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    /** The AudioTrack channel mask of a channel count; 0 for a count it has none for. */
    public static int channelMask(int channelCount) {
        switch (channelCount) {
            case 1: return AudioFormat.CHANNEL_OUT_MONO;
            case 2: return AudioFormat.CHANNEL_OUT_STEREO;
            case 3: return AudioFormat.CHANNEL_OUT_STEREO | AudioFormat.CHANNEL_OUT_FRONT_CENTER;
            case 4: return AudioFormat.CHANNEL_OUT_QUAD;
            case 5: return AudioFormat.CHANNEL_OUT_QUAD | AudioFormat.CHANNEL_OUT_FRONT_CENTER;
            case 6: return AudioFormat.CHANNEL_OUT_5POINT1;
            case 7: return AudioFormat.CHANNEL_OUT_5POINT1 | AudioFormat.CHANNEL_OUT_BACK_CENTER;
            case 8: return AudioFormat.CHANNEL_OUT_7POINT1_SURROUND;
            default: return 0;
        }
    }

    /** value * multiplier / divisor without overflowing where the factors allow it. */
    public static long toMicros(long value, long multiplier, long divisor) {
        if (divisor >= multiplier && divisor % multiplier == 0) {
            return value / (divisor / multiplier);
        } else if (divisor < multiplier && multiplier % divisor == 0) {
            return value * (multiplier / divisor);
        }
        return (long) (value * ((double) multiplier / divisor));
    }

    /** A language tag in one form: lower case, '-' between its parts. */
    public static String normalizeLocale(String language) {
        if (language == null) {
            return null;
        }
        String tag = language.replace('_', '-');
        if (tag.isEmpty() || "und".equals(tag)) {
            return tag;
        }
        return Locale.forLanguageTag(tag).toLanguageTag().toLowerCase(Locale.US);
    }

    public static long constrainValue(long value, long min, long max) {
        return Math.max(min, Math.min(value, max));
    }

    /** Microseconds as milliseconds; an unset time (Long.MIN_VALUE + 1) or end of source stays as it is. */
    public static long usToMs(long timeUs) {
        return timeUs == Long.MIN_VALUE + 1 || timeUs == Long.MIN_VALUE ? timeUs : timeUs / 1000;
    }

    /**
     * The index of the largest element not above value (or below it, when not inclusive); 0 when
     * every element is larger.
     */
    public static int binarySearch(long[] array, long value, boolean inclusive) {
        int index = Arrays.binarySearch(array, value);
        if (index < 0) {
            index = -(index + 2);
        } else {
            while (index + 1 < array.length && array[index + 1] == value) {
                index++;
            }
            if (!inclusive) {
                while (index >= 0 && array[index] == value) {
                    index--;
                }
            }
        }
        return Math.max(0, index);
    }

    public static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException e) {
            // Closing is best effort.
        }
    }
}
