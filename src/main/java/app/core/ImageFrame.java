package app.core;

/**
 * A barcode scan as its log event reads it: the rotation of the frame in quarter turns and whether
 * the model bundled in the app (thick) runs. frameSize is the frame size the scanner logs, and
 * formatLock guards the frame format while it is read.
 */
public final class ImageFrame {
    public static int frameSize;
    public static final Object formatLock = new Object();
    public int rotation;
    public boolean useThickType;
}
