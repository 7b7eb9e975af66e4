package app.core;

import java.util.ArrayList;
import java.util.List;

/**
 * The path a corner treatment draws (ViewDragCallback2.onFling): its arcs, the shadow edges that
 * follow them, the current shadow angle and the end point.
 */
public final class DragState {
    public float startX;
    public float startY;
    public float angle;
    public float endAngle;
    public float centerX;
    public float centerY;
    public final List<ArcShape> arcs = new ArrayList<>();
    public final List<ArcEdge> edges = new ArrayList<>();

    /**
     * Starts the path over at (0, startY), with the shadow starting at startAngle and sweeping
     * sweepAngle degrees.
     */
    public void addArc(float startY, float startAngle, float sweepAngle) {
        this.startX = 0.0f;
        this.startY = startY;
        this.centerX = 0.0f;
        this.centerY = startY;
        this.angle = startAngle;
        this.endAngle = (startAngle + sweepAngle) % 360.0f;
        arcs.clear();
        edges.clear();
    }

    /**
     * Turns the shadow to the given angle. A turn of up to 180 degrees clockwise adds a zero-size
     * arc at the end point so that the shadow stays joined; a larger turn adds none.
     */
    public void setRotationAngle(float rotationAngle) {
        if (angle == rotationAngle) {
            return;
        }
        float sweep = ((rotationAngle - angle) + 360.0f) % 360.0f;
        if (sweep > 180.0f) {
            return;
        }
        ArcShape joint = new ArcShape(centerX, centerY, centerX, centerY);
        joint.startAngle = angle;
        joint.sweepAngle = sweep;
        edges.add(new ArcEdge(joint));
        angle = rotationAngle;
    }
}
