/*
 * Holds the shared state behind TintedDrawable so Android can create new drawables from it. Each
 * newDrawable call wraps this same state object. The copy constructor copies selected fields and
 * gives the nested data and its paints fresh copies, and getChangingConfigurations reports
 * configChanges.
 */
package app.core;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

public final class TintedDrawableState extends Drawable.ConstantState {
    public ColorStateList tint;
    public PorterDuff.Mode tintMode;
    public Bitmap baseImage;
    public ColorStateList baseTintList;
    public int configChanges;
    public PorterDuff.Mode defaultPaint;
    public Paint huePaint;
    public boolean mediumPaint;
    public boolean pooledState;
    public boolean stale;
    public int primaryPaint;
    public DrawableStateData state;

    public TintedDrawableState() {
        this.baseTintList = null;
        this.defaultPaint = TintedDrawable.DEFAULT_TINT_MODE;
        this.state = new DrawableStateData();
    }

    @Override
    public final Drawable newDrawable() {
        return new TintedDrawable(this);
    }

    @Override
    public final Drawable newDrawable(Resources resources) {
        return new TintedDrawable(this);
    }

    /**
     * A null source leaves state null, unlike the no-argument constructor, which always creates
     * it.
     */
    public TintedDrawableState(TintedDrawableState tintedDrawableState) {
        this.baseTintList = null;
        this.defaultPaint = TintedDrawable.DEFAULT_TINT_MODE;
        if (tintedDrawableState != null) {
            this.configChanges = tintedDrawableState.configChanges;
            this.state = new DrawableStateData(tintedDrawableState.state);
            // Replaces the nested paints with new Paint copies so the two states never share Paint
            // objects.
            if (tintedDrawableState.state.huePaint != null) {
                this.state.huePaint = new Paint(tintedDrawableState.state.huePaint);
            }
            if (tintedDrawableState.state.primaryPaint != null) {
                this.state.primaryPaint = new Paint(tintedDrawableState.state.primaryPaint);
            }
            // The tint list is shared by reference; tint, tintMode, baseImage and the other
            // top-level paint fields are not copied and keep their defaults.
            this.baseTintList = tintedDrawableState.baseTintList;
            this.defaultPaint = tintedDrawableState.defaultPaint;
            this.mediumPaint = tintedDrawableState.mediumPaint;
        }
    }

    @Override
    public int getChangingConfigurations() {
        return this.configChanges;
    }
}
