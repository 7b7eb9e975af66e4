package app.core;

import android.graphics.Rect;

/**
 * A barcode found in a camera frame: where it is in the frame, its value, and the kind of value
 * (7 is plain text, 8 a URL).
 */
public final class ScannedCode {
    public static final int TYPE_TEXT = 7;
    public static final int TYPE_URL = 8;

    public final Rect boundingBox;
    public final Object valueHolder;
    public final int valueType;

    public ScannedCode(Rect boundingBox, Object valueHolder, int valueType) {
        this.boundingBox = boundingBox;
        this.valueHolder = valueHolder;
        this.valueType = valueType;
    }

    public final int getFormat() {
        return valueType;
    }
}
