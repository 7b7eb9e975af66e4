/*
 * Abstract base for drag callbacks on a View that keeps an alignment code. It gives default
 * behaviour for edge drags, view state and horizontal clamping, and leaves vertical clamping,
 * offset limits, capture, release and fling to subclasses.
 */
package app.core;

import android.view.View;

public abstract class ViewDragCallback2 {

    public int alignment;

    public ViewDragCallback2() {
        this(0);
    }

    public ViewDragCallback2(int alignment) {
        this.alignment = alignment;
    }

    @Override
    public final String toString() {
        // Only alignment 1 builds custom text from getAlignmentDescription, and any other value
        // falls back to Object's toString.
        switch (alignment) {
            case 1:
                StringBuilder builder = CodeUtils.newBuilderWith("Alignment:");
                return builder.append(getAlignmentDescription()).toString();
            default:
                return super.toString();
        }
    }

    public boolean isEdgeDragEnabled() {
        return false;
    }

    public ViewState createViewState() {
        return new ViewState();
    }

    /**
     * By default the horizontal position is returned unchanged and dx is ignored.
     */
    public int clampViewPositionHorizontal(int screenPosition, int dx) {
        return screenPosition;
    }

    public abstract int getMaxDragOffset(View view, int persistentOffset);

    public abstract int clampViewPositionVertical(View view, int screenPosition, int dy);

    public void onDragStateChanged() {

    }

    public abstract void onViewReleased();

    public abstract void onViewCaptured();

    public abstract void onFling(float xVelocity, float yVelocity, DragState dragState);

    public abstract String getAlignmentDescription();
}
