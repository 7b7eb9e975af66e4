package app.core;

/**
 * Null-safe equality for cache keys.
 */
public final class CompareUtils {
    private CompareUtils() {
    }

    /** True when both are null, or a equals b. */
    public static boolean equalsOrBothNull(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
