package app.core;

public final class Checks {
    private Checks() {
    }

    /**
     * Null counts as empty. Both overloads throw IllegalArgumentException, not
     * NullPointerException.
     */
    public static void checkNotEmpty(String message, String value) {
        if (value == null || value.isEmpty()) {
            throw new IllegalArgumentException(message);
        }
    }

    public static void checkNotEmpty(String value) {
        if (value == null || value.isEmpty()) {
            throw new IllegalArgumentException("Given String is empty or null");
        }
    }

    public static void checkNotNull(Object value) {
        if (value == null) {
            throw new NullPointerException("null reference");
        }
    }
}
