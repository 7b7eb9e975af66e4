// Stand-in for VectorDrawableCompat (its state classes are private and its state constructor
// package-private), for the copy TintedDrawableState: a drawable built from that state, drawing its
// cached image into its bounds, tinted with the state's tint list in its tint mode unless a colour
// filter is set.
package app.core;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;

public class TintedDrawable extends Drawable {
    public static final PorterDuff.Mode DEFAULT_TINT_MODE = PorterDuff.Mode.SRC_IN;

    private final TintedDrawableState state;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private ColorFilter colorFilter;

    public TintedDrawable(TintedDrawableState state) {
        this.state = state;
    }

    @Override
    public void draw(Canvas canvas) {
        // Only the state's cached bitmap is drawn, and nothing while it is null.
        // VectorDrawableCompat instead renders its path tree into that cache whenever the cache is
        // missing or out of date.
        Bitmap image = state.baseImage;
        if (image == null) {
            return;
        }
        ColorStateList tint = state.baseTintList;
        if (colorFilter != null) {
            paint.setColorFilter(colorFilter);
        } else if (tint != null && state.defaultPaint != null) {
            paint.setColorFilter(new PorterDuffColorFilter(
                    tint.getColorForState(getState(), tint.getDefaultColor()), state.defaultPaint));
        } else {
            paint.setColorFilter(null);
        }
        canvas.drawBitmap(image, null, getBounds(), paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter filter) {
        colorFilter = filter;
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public boolean isStateful() {
        return state.baseTintList != null && state.baseTintList.isStateful();
    }

    @Override
    protected boolean onStateChange(int[] stateSet) {
        if (isStateful()) {
            invalidateSelf();
            return true;
        }
        return false;
    }

    @Override
    public boolean isAutoMirrored() {
        return state.mediumPaint;
    }

    @Override
    public int getChangingConfigurations() {
        return super.getChangingConfigurations() | state.getChangingConfigurations();
    }

    @Override
    public ConstantState getConstantState() {
        return state;
    }
}
