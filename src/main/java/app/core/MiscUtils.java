package app.core;

/** Small helpers of the premium screen. */
public final class MiscUtils {
    private MiscUtils() {
    }

    /** The builder's text followed by the two parts. */
    public static String concat(StringBuilder builder, String part1, String part2) {
        return builder.append(part1).append(part2).toString();
    }

    /**
     * Marks a product-details entry of a purchase flow. This client buys by SKU details only, so an
     * entry (null when there is none) is not read; the caller rejects a flow that has one.
     */
    public static void checkItem(Object productDetails) {
    }
}
