package app.core;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

/**
 * The zoom of a picture view: the picture is fitted into the view and can be zoomed from 1 to 3
 * times with two fingers or a double tap, and moved while zoomed. The listener hears each change.
 */
public final class ZoomAttacher implements View.OnTouchListener {
    public static final float MAX_SCALE = 3.0f;

    /** Hears the displayed picture's bounds after each change of the zoom. */
    public interface OnMatrixChangedListener {
        void onMatrixChanged(RectF rect);
    }

    public final ImageView imageView;
    public boolean zoomable = true;
    public OnMatrixChangedListener listener;
    private final Matrix baseMatrix = new Matrix();
    private final Matrix zoomMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public ZoomAttacher(ImageView imageView) {
        this.imageView = imageView;
        imageView.setOnTouchListener(this);
        scaleDetector = new ScaleGestureDetector(imageView.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float target = Math.max(1.0f, Math.min(MAX_SCALE, getScale() * detector.getScaleFactor()));
                setScale(target, detector.getFocusX(), detector.getFocusY(), false);
                return true;
            }
        });
        gestureDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                setScale(getScale() > 1.0f ? 1.0f : MAX_SCALE, e.getX(), e.getY(), true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (getScale() <= 1.0f) {
                    return false;
                }
                zoomMatrix.postTranslate(-dx, -dy);
                apply();
                return true;
            }
        });
    }

    /** The zoom, 1 when the picture just fits the view. */
    public float getScale() {
        float[] values = new float[9];
        zoomMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /** Zooms to scale around the focus point; animate is accepted for callers and has no effect. */
    public void setScale(float scale, float focalX, float focalY, boolean animate) {
        float factor = scale / getScale();
        zoomMatrix.postScale(factor, factor, focalX, focalY);
        apply();
    }

    /** Fits the picture into the view again after the picture or the view's size changed. */
    public void update() {
        Drawable drawable = imageView.getDrawable();
        baseMatrix.reset();
        int width = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
        int height = imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
        if (drawable != null && width > 0 && height > 0 && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            baseMatrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                    new RectF(0, 0, width, height), Matrix.ScaleToFit.CENTER);
        }
        zoomMatrix.reset();
        apply();
    }

    public Matrix displayMatrix() {
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(zoomMatrix);
        return drawMatrix;
    }

    private void apply() {
        keepInView();
        imageView.setImageMatrix(displayMatrix());
        if (listener != null) {
            RectF rect = displayRect();
            if (rect != null) {
                listener.onMatrixChanged(rect);
            }
        }
    }

    /** The picture may not be moved away from the view's edges. */
    private void keepInView() {
        RectF rect = displayRect();
        if (rect == null) {
            return;
        }
        float width = imageView.getWidth();
        float height = imageView.getHeight();
        float dx = rect.width() <= width ? (width - rect.width()) / 2 - rect.left
                : rect.left > 0 ? -rect.left : rect.right < width ? width - rect.right : 0;
        float dy = rect.height() <= height ? (height - rect.height()) / 2 - rect.top
                : rect.top > 0 ? -rect.top : rect.bottom < height ? height - rect.bottom : 0;
        zoomMatrix.postTranslate(dx, dy);
    }

    private RectF displayRect() {
        Drawable drawable = imageView.getDrawable();
        if (drawable == null) {
            return null;
        }
        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        Matrix matrix = new Matrix(baseMatrix);
        matrix.postConcat(zoomMatrix);
        matrix.mapRect(rect);
        return rect;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (!zoomable || imageView.getDrawable() == null) {
            return false;
        }
        boolean handled = scaleDetector.onTouchEvent(event);
        handled |= gestureDetector.onTouchEvent(event);
        // While zoomed, the pager may not take the touches that move the picture.
        if (view.getParent() != null) {
            view.getParent().requestDisallowInterceptTouchEvent(getScale() > 1.0f || scaleDetector.isInProgress());
        }
        return handled || getScale() > 1.0f;
    }
}
