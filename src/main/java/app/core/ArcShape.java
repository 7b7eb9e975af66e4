package app.core;

import android.graphics.RectF;

/**
 * One arc of a corner path: the oval it lies on, and where it starts and how far it sweeps, in
 * degrees clockwise from the positive x axis.
 */
public final class ArcShape extends RectF {
    public float startAngle;
    public float sweepAngle;

    public ArcShape(float left, float top, float right, float bottom) {
        super(left, top, right, bottom);
    }
}
