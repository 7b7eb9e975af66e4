package com.velvetro.eye.authentication;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.SurfaceView;

/**
 * The camera preview of the QR code sign-in. Only codes whose centre lies in its scan area, a
 * centred square of three quarters of the shorter side, are taken.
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
        float left = (getWidth() - side) / 2f;
        float top = (getHeight() - side) / 2f;
        return new RectF(left, top, left + side, top + side);
    }
}
