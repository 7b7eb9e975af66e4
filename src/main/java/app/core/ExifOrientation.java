package app.core;

/**
 * Converts a frame rotation given in quarter turns (0 to 3) to degrees.
 */
public final class ExifOrientation {
    private ExifOrientation() {
    }

    public static int toDegrees(int rotation) {
        if (rotation < 0 || rotation > 3) {
            throw new IllegalArgumentException("Invalid rotation: " + rotation);
        }
        return rotation * 90;
    }
}
