/*
 * Renders incoming WebRTC video frames after rewriting their rotation, and paints an optional
 * night-vision tint over the surface. onFrame drops null frames, records the raw rotation, and
 * posts an I420 form of the buffer on the default EventBus while VideoRecorder reports recording.
 * It then picks a rotation and hands the re-rotated frame to the superclass, keeping its rotated
 * size and rotation for the getters.
 */
package com.velvetro.eye.live_monitoring;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import com.velvetro.eye.R;

import org.webrtc.VideoFrame;
import org.webrtc.u;

import app.core.BufferHolder;
import app.core.AppUtils2;
import app.core.VideoRecorder;

import org.greenrobot.eventbus.EventBus;

public final class MySurfaceViewRender extends u {
    /**
     * Rotated width, height and rotation of the last frame passed on; they stay zero until one is
     * rendered and are not updated while rotation is disabled.
     */
    public int videoHeight = 0;
    public int videoWidth = 0;
    public int lastRotation = 0;
    /**
     * Rotation reported by the last non-null frame, stored even when rotationEnabled is false.
     */
    public int lastRawRotation = 0;
    /**
     * The mapping in onFrame expects 0, 90, 180 or -90; any other nonzero value is used verbatim
     * as the rotation.
     */
    public int streamRotation = 0;
    public boolean rotationEnabled = true;
    public boolean drawNightVisionOverlay = false;
    public final boolean isTablet;

    public int getLastVideoWidth() {
        return videoWidth;
    }

    public int getLastVideoHeight() {
        return videoHeight;
    }

    public int getLastRotation() {
        return lastRotation;
    }

    public int getLastRawRotation() {
        return lastRawRotation;
    }

    public MySurfaceViewRender(final Context context, final AttributeSet attributeSet) {
        super(context, attributeSet);

        // Clears the will-not-draw flag so the framework calls onDraw for the overlay.
        setWillNotDraw(false);

        isTablet = AppUtils2.isArcDevice(context);
    }

    @Override
    public final void onDraw(final Canvas canvas) {
        // Clearing to transparent first means that turning the flag off removes a previously drawn
        // tint on the next redraw.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        if (drawNightVisionOverlay) {
            canvas.drawColor(ContextCompat.getColor(getContext(), R.color.night_vision_overlay));
        }
    }

    public void setStreamRotation(final int streamRotation) {
        this.streamRotation = streamRotation;
    }

    public void setDrawNightVisionOverlay(final boolean drawNightVisionOverlay) {
        this.drawNightVisionOverlay = drawNightVisionOverlay;
        // postInvalidate rather than invalidate lets this setter be called off the UI thread.
        postInvalidate();
    }

    @Override
    public final void onFrame(final VideoFrame videoFrame) {
        if (videoFrame == null) {
            return;
        }

        if (videoFrame.getBuffer() == null) {
            return;
        }

        lastRawRotation = videoFrame.getRotation();

        // The buffer is posted before the rotationEnabled check, so it is sent even for frames
        // that are not rendered.
        if (VideoRecorder.isRecording()) {
            final VideoFrame.I420Buffer buffer = videoFrame.getBuffer().toI420();
            videoFrame.getTimestampNs();
            EventBus.getDefault().post(new BufferHolder(buffer));
        }

        // With rotation disabled the frame never reaches the superclass, and the size fields keep
        // their old values.
        if (!this.rotationEnabled) {
            return;
        }

        // Map the raw frame rotation onto the configured stream rotation
        final int rotation;
        // When auto-rotate is on or the constructor's device check was true, the frame's own
        // rotation is used unchanged.
        if (AppUtils2.isAutoRotateEnabled() || isTablet) {
            rotation = videoFrame.getRotation();
        } else {
            // For 180, 90 and -90 each case adds raw and stream rotation modulo 360, writing 270
            // as -90; e.g. stream 90 with raw 180 gives 270, written as -90. Unknown raw values
            // fall back to the stream rotation.
            if (streamRotation == 180) {
                switch (lastRawRotation) {
                    case 0:
                        rotation = 180;
                        break;
                    case 90:
                        rotation = -90;
                        break;
                    case 180:
                        rotation = 0;
                        break;
                    case 270:
                        rotation = 90;
                        break;
                    default:
                        rotation = 180;
                        break;
                }
            } else if (streamRotation == 90) {
                switch (lastRawRotation) {
                    case 0:
                        rotation = 90;
                        break;
                    case 90:
                        rotation = 180;
                        break;
                    case 180:
                        rotation = -90;
                        break;
                    case 270:
                        rotation = 0;
                        break;
                    default:
                        rotation = 90;
                        break;
                }
            } else if (streamRotation == -90) {
                switch (lastRawRotation) {
                    case 0:
                        rotation = -90;
                        break;
                    case 90:
                        rotation = 0;
                        break;
                    case 180:
                        rotation = 90;
                        break;
                    case 270:
                        rotation = 180;
                        break;
                    default:
                        rotation = -90;
                        break;
                }
            } else if (streamRotation != 0) {
                rotation = streamRotation;
            } else {
                // Stream rotation 0 keeps the raw value, again writing 270 as -90.
                switch (lastRawRotation) {
                    case 0:
                        rotation = streamRotation;
                        break;
                    case 90:
                        rotation = 90;
                        break;
                    case 180:
                        rotation = 180;
                        break;
                    case 270:
                        rotation = -90;
                        break;
                    default:
                        rotation = streamRotation;
                        break;
                }
            }
        }

        // Wraps the same buffer with the chosen rotation and original timestamp, so the rotated
        // width and height reflect the new rotation.
        final VideoFrame modifiedFrame = new VideoFrame(videoFrame.getBuffer(), rotation, videoFrame.getTimestampNs());
        videoWidth = modifiedFrame.getRotatedWidth();
        videoHeight = modifiedFrame.getRotatedHeight();
        lastRotation = modifiedFrame.getRotation();
        super.onFrame(modifiedFrame);
    }
}
