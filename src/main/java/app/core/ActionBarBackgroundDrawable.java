/*
 * Draws an action bar container's backgrounds as a single drawable, reading the container's
 * current fields on every call. In split mode only the split background is drawn. Otherwise the
 * normal background is drawn, and the stacked one is layered over it while the container is
 * stacked. The outline follows the same split-or-normal choice but never uses the stacked
 * background.
 */
package app.core;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Outline;
import android.graphics.drawable.Drawable;

import androidx.appcompat.widget.ActionBarContainer;

public final class ActionBarBackgroundDrawable extends Drawable {
    public final ActionBarContainer container;

    public ActionBarBackgroundDrawable(ActionBarContainer actionBarContainer) {
        this.container = actionBarContainer;
    }

    @Override // android.graphics.drawable.Drawable
    public final void draw(Canvas canvas) {
        ActionBarContainer actionBarContainer = this.container;
        // Split mode draws nothing when splitBackground is null, rather than falling back to the
        // normal background.
        if (actionBarContainer.isSplit) {
            Drawable splitBackground = actionBarContainer.splitBackground;
            if (splitBackground != null) {
                splitBackground.draw(canvas);
                return;
            }
            return;
        }
        Drawable background = actionBarContainer.background;
        if (background != null) {
            background.draw(canvas);
        }
        ActionBarContainer current = this.container;
        Drawable stackedBackground = current.stackedBackground;
        // The stacked background is drawn over the normal one only while the container is
        // stacked.
        if (stackedBackground == null || !current.isStacked) {
            return;
        }
        stackedBackground.draw(canvas);
    }

    @Override // android.graphics.drawable.Drawable
    public final void getOutline(Outline outline) {
        ActionBarContainer actionBarContainer = this.container;
        if (actionBarContainer.isSplit) {
            Drawable splitBackground = actionBarContainer.splitBackground;
            if (splitBackground != null) {
                splitBackground.getOutline(outline);
                return;
            }
            return;
        }
        Drawable background = actionBarContainer.background;
        if (background != null) {
            background.getOutline(outline);
        }
    }

    @Override // android.graphics.drawable.Drawable
    public final int getOpacity() {
        // 0 is PixelFormat.UNKNOWN, so the drawable claims no known opacity.
        return 0;
    }

    @Override // android.graphics.drawable.Drawable
    public final void setAlpha(int i) {
    }

    @Override // android.graphics.drawable.Drawable
    public final void setColorFilter(ColorFilter colorFilter) {
    }
}
