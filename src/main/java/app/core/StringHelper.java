package app.core;

/** Starts a message: a StringBuilder holding its first part. */
public final class StringHelper {
    private StringHelper() {
    }

    public static StringBuilder newBuilder(String text) {
        return new StringBuilder(text);
    }
}
