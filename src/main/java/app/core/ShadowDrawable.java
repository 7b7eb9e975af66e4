package app.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.material.badge.BadgeDrawable;

/**
 * A badge drawn over a bottom bar item's icon (Material's {@link BadgeDrawable} underneath): its
 * bounds are the icon's drawing rect, and draw(anchor, parent) places it on the anchor's corner.
 */
public final class ShadowDrawable extends android.graphics.drawable.Drawable {
    public final BadgeDrawable badge;

    public ShadowDrawable(Context context) {
        this.badge = BadgeDrawable.create(context);
    }

    /** Places the badge on the anchor view; a null parent means the anchor's own parent. */
    public void draw(View anchor, FrameLayout parent) {
        badge.updateBadgeCoordinates(anchor, parent);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        badge.setBounds(bounds);
    }

    @Override
    public void draw(Canvas canvas) {
        badge.draw(canvas);
    }

    @Override
    public void setAlpha(int alpha) {
        badge.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        badge.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return badge.getOpacity();
    }
}
