package com.velvetro.eye.authentication;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.SurfaceView;

/**
 * The camera preview of the QR code sign-in. Only codes whose centre lies in its scan area, a
 * centred square of three quarters of the shorter side, are taken. The scanner (ShowCameraUrlTask
 * 21) scales a code's x across the view's height and its y across its width, so the area's left and
 * right run along the height, its top and bottom along the width.
 */
public class QRCodeSurfaceView extends SurfaceView {
    public QRCodeSurfaceView(Context context) {
        super(context);
    }

    public QRCodeSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RectF getScanArea() {
        float side = Math.min(getWidth(), getHeight()) * 0.75f;
        float left = (getHeight() - side) / 2f;
        float top = (getWidth() - side) / 2f;
        return new RectF(left, top, left + side, top + side);
    }
}
