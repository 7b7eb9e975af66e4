package app.core;

/**
 * The CAM16 colour-space constants Cam16Color converts with: sRGB to XYZ, XYZ to CAM16 cone
 * responses and back, and sRGB linearization (0 to 100).
 */
public final class CompoundButtonStyleable {
    public static final float[][] rgbToXyz = {
            {0.41233895f, 0.35762064f, 0.18051042f},
            {0.2126f, 0.7152f, 0.0722f},
            {0.01932141f, 0.11916382f, 0.95034478f}};
    public static final float[][] xyzToCone = {
            {0.401288f, 0.650173f, -0.051461f},
            {-0.250268f, 1.204414f, 0.045854f},
            {-0.002079f, 0.048952f, 0.953127f}};
    public static final float[][] coneToXyz = {
            {1.8620678f, -1.0112547f, 0.14918678f},
            {0.38752654f, 0.62144744f, -0.00897398f},
            {-0.01584150f, -0.03412294f, 1.0499644f}};
    /** The D65 white point in XYZ. */
    public static final float[] whitePoint = {95.047f, 100.0f, 108.883f};

    private CompoundButtonStyleable() {
    }

    /** A 0-255 sRGB channel as linear light, 0 to 100. */
    public static float linearize(int channel) {
        float normalized = channel / 255.0f;
        return normalized <= 0.04045f ? normalized / 12.92f * 100.0f
                : (float) Math.pow((normalized + 0.055f) / 1.055f, 2.4f) * 100.0f;
    }

    /** The relative luminance Y (0 to 100) of a CIE L* lightness. */
    public static float yFromLStar(float lStar) {
        return lStar > 8.0f ? (float) Math.pow((lStar + 16.0) / 116.0, 3.0) * 100.0f
                : lStar / (24389.0f / 27.0f) * 100.0f;
    }
}
