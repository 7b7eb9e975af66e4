/*
 * Draws an overlay on top of the base class u. Each draw clears the canvas to transparent and adds
 * the night-vision overlay colour when the shared flag is on. When motion drawing is enabled, it
 * then outlines the view in red.
 */
package com.velvetro.eye.monitoring;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;
import app.core.AppUtils2;

import com.velvetro.eye.R;

import java.util.concurrent.atomic.AtomicBoolean;

import org.webrtc.u;

public final class MySurfaceView extends u {

    /**
     * Static, so one switch affects every instance of this view on its next draw.
     */
    public static final AtomicBoolean nightVisionOn = new AtomicBoolean(false);

    public boolean drawMotionRectangle = false;
    public Paint rectPaint = new Paint();
    /**
     * Stays null until the first draw with the rectangle enabled, then keeps that size.
     */
    public Rect motionRect = null;

    public MySurfaceView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // Needed so the framework calls onDraw for this view.
        setWillNotDraw(false);
        rectPaint = new Paint();
        rectPaint.setStyle(Paint.Style.STROKE);
        rectPaint.setColor(Color.RED);
        // Stroke is 20 pixels on Arc devices and tablets, and 40 on everything else.
        rectPaint.setStrokeWidth(AppUtils2.isArcDevice(getContext()) || AppUtils2.isTablet(getContext())? 20 : 40); //Set the stroke width for the rectangle
    }

    @Override
    public final void onDraw(Canvas canvas) {
        canvas.drawColor(0, PorterDuff.Mode.CLEAR); // transparent background
        if (nightVisionOn.get()){
            canvas.drawColor(ContextCompat.getColor(getContext(), R.color.night_vision_overlay));
        }
        if (drawMotionRectangle) {
            if (motionRect == null) {
                // Rectangle is computed once from the current view bounds
                motionRect = new Rect(0, 0, getRight() - getLeft(), getBottom() - getTop());
            }
            canvas.drawRect(motionRect, rectPaint);
        }
    }

    /**
     * Only sets the flag; the rectangle shows or hides on the next onDraw.
     */
    public void setDrawMotionRectangle(boolean draw) {
        drawMotionRectangle = draw;
    }

}
