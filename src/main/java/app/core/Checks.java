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

    /** Kotlin's parameter check: a null parameter throws NullPointerException naming it. */
    public static void checkNotNullParameter(Object value, String paramName) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(value, paramName);
    }

    /** Kotlin's check of a platform call's result: null throws NullPointerException with the expression. */
    public static void checkNotNullExpressionValue(Object value, String expression) {
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    /** Fixed tail of the stored form, so that one value always encodes the same way. */
    private static final String STORED_SUFFIX = "0000000000000000eye0";

    /**
     * The stored form of a camera id that AppUtils.decodeStoredValue reads back: Base64 (one line)
     * reversed, then a 20-character suffix. Deterministic, so stored ids can be matched in queries.
     */
    public static byte[] encodeBytes(byte[] value) {
        String base64 = android.util.Base64.encodeToString(value, android.util.Base64.NO_WRAP);
        return (new StringBuilder(base64).reverse() + STORED_SUFFIX).getBytes();
    }
}
