package app.core;

/**
 * String helpers shared by the toString methods of the value holders.
 */
public final class SharedUtils {
    private SharedUtils() {
    }

    /** A new builder that starts with the given text. */
    public static StringBuilder builderOf(String start) {
        return new StringBuilder(start);
    }
}
