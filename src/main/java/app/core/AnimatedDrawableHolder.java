package app.core;

import android.graphics.Bitmap;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.util.Util;

/**
 * A decoded animated image (API 28's AnimatedImageDrawable) as a Glide resource. Its size counts two
 * ARGB_8888 frames of the drawable's intrinsic size; recycling stops the animation.
 */
public final class AnimatedDrawableHolder implements Resource<Drawable> {
    private static final int FRAMES_HELD = 2;
    public final AnimatedImageDrawable drawable;

    /** kind is the caller's tag (2); it changes nothing here. */
    public AnimatedDrawableHolder(AnimatedImageDrawable drawable, int kind) {
        this.drawable = drawable;
    }

    @Override
    public Class<Drawable> getResourceClass() {
        return Drawable.class;
    }

    @Override
    public Drawable get() {
        return drawable;
    }

    @Override
    public int getSize() {
        return drawable.getIntrinsicWidth() * drawable.getIntrinsicHeight()
                * Util.getBitmapByteSize(1, 1, Bitmap.Config.ARGB_8888) * FRAMES_HELD;
    }

    @Override
    public void recycle() {
        drawable.stop();
        drawable.clearAnimationCallbacks();
    }
}
