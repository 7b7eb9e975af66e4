/*
 * Draws a quarter-circle corner into a DragState. onFling records the arc, the shape and the edge,
 * then leaves the current angle and point at the arc's far end. The other callbacks keep the view
 * where it is.
 */
package app.core;

import android.view.View;

public final class ArcEdgeTreatment extends ViewDragCallback2 {
    @Override
    public final void onFling(float f, float f2, DragState dragState) {
        // The radius is f2 times f. The bounding box below starts at the origin and is twice the
        // radius on each side.
        dragState.addArc(f2 * f, 180.0f, 90.0f);
        float size = 2.0f * f2 * f;
        ArcShape arcShape = new ArcShape(0.0f, 0.0f, size, size);
        arcShape.startAngle = 180.0f;
        arcShape.sweepAngle = 90.0f;
        dragState.arcs.add(arcShape);
        ArcEdge arcEdge = new ArcEdge(arcShape);
        dragState.setRotationAngle(180.0f);
        dragState.edges.add(arcEdge);
        dragState.angle = 270.0f;
        // f3 is the radius and f4 the box centre. At 270 degrees cos is 0 and sin is -1, so with
        // f=2 and f2=5 the stored point is (10, 0), the top end of the arc.
        float f3 = (size - 0.0f) / 2.0f;
        float f4 = ((size + 0.0f) * 0.5f) + 0.0f;
        double d = dragState.angle;
        dragState.centerX = (((float) Math.cos(Math.toRadians(d))) * f3) + f4;
        dragState.centerY = f3 * ((float) Math.sin(Math.toRadians(d))) + f4;
    }

    public ArcEdgeTreatment() {
        super(3);
    }

    // A corner treatment is drawn, never dragged: the drag callbacks its base declares leave the
    // view where it is.
    @Override
    public final int getMaxDragOffset(View view, int persistentOffset) {
        return 0;
    }

    @Override
    public final int clampViewPositionVertical(View view, int screenPosition, int dy) {
        return screenPosition;
    }

    @Override
    public final void onViewReleased() {
    }

    @Override
    public final void onViewCaptured() {
    }

    @Override
    public final String getAlignmentDescription() {
        return "rounded corner";
    }
}
