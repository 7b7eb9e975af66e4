package core;

/** Text helpers of the sign-in screens. */
public final class ConfigReader {
    /** The size, in pixels, that the camera captures at. */
    public static final int WIDTH = 1280;
    public static final int HEIGHT = 720;

    private ConfigReader() {
    }

    /**
     * An exception's text as the user reads it: "some.package.SomeException: message" becomes
     * "message"; text without such a class prefix stays as it is.
     */
    public static String formatMessage(String text) {
        if (text == null) return "";
        int colon = text.indexOf(": ");
        if (colon > 0 && text.substring(0, colon).matches("[\\w.$]+")) {
            return text.substring(colon + 2).trim();
        }
        return text.trim();
    }
}
