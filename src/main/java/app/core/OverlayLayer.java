package app.core;

import android.graphics.Canvas;
import android.graphics.Matrix;

/**
 * One piece of a shape's shadow, drawn on its own when the platform cannot cast the shadow of a
 * path: it draws with the given transform, renderer and elevation onto the canvas.
 */
public abstract class OverlayLayer {
    public abstract void draw(Matrix transform, DrawContext renderer, int shadowElevation,
            Canvas canvas);
}
