package com.velvetro.eye.gallery_utils;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import app.core.ZoomAttacher;

/**
 * An image view of the picture pagers that can be zoomed with two fingers or a double tap and
 * moved while zoomed; its attacher keeps the zoom.
 */
public class PhotoView extends AppCompatImageView {
    public final ZoomAttacher attacher;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        attacher = new ZoomAttacher(this);
        super.setScaleType(ScaleType.MATRIX);
    }

    public void setZoomable(boolean zoomable) {
        attacher.zoomable = zoomable;
        if (!zoomable) {
            attacher.setScale(1.0f, getWidth() / 2f, getHeight() / 2f, false);
        }
    }

    public void setOnMatrixChangeListener(ZoomAttacher.OnMatrixChangedListener listener) {
        attacher.listener = listener;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (attacher != null) {
            attacher.update();
        }
    }

    @Override
    protected boolean setFrame(int left, int top, int right, int bottom) {
        boolean changed = super.setFrame(left, top, right, bottom);
        if (changed && attacher != null) {
            attacher.update();
        }
        return changed;
    }

    /** The matrix that shows the image: fitted to the view, then zoomed and moved. */
    public Matrix getDisplayMatrix() {
        return attacher.displayMatrix();
    }
}
