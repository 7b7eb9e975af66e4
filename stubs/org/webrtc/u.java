// Stand-in for WebRTC (org.webrtc): the SurfaceViewRenderer (shrunk name u), a SurfaceView that
// hands frames to its EGL renderer (field e) and sizes itself to the frames, as WebRTC's does.
package org.webrtc;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class u extends SurfaceView implements SurfaceHolder.Callback, VideoSink, RendererCommon.RendererEvents {
    public final g e;
    /** The same renderer as e. */
    public final g frameRenderer;
    /** The rotated width and height of the frames. */
    public int h;
    public int i;
    private RendererCommon.RendererEvents rendererEvents;
    private boolean enableFixedSize;
    private int surfaceWidth;
    private int surfaceHeight;

    public u(Context context, AttributeSet attrs) {
        super(context, attrs);
        e = new g(resourceName());
        frameRenderer = e;
        getHolder().addCallback(this);
    }

    public void init(EglBase.Context sharedContext, RendererCommon.RendererEvents rendererEvents) {
        this.rendererEvents = rendererEvents;
        h = 0;
        i = 0;
        e.init(sharedContext, this, EglBase.CONFIG_PLAIN, new GlRectDrawer());
    }

    /** The same as init(sharedContext, rendererEvents). */
    public void initRenderer(EglBase.Context sharedContext,
            RendererCommon.RendererEvents rendererEvents) {
        init(sharedContext, rendererEvents);
    }

    /** Clears the shown image. */
    public void clearImage() {
        e.clearImage();
    }

    public void setMirror(boolean mirror) {
        e.setMirror(mirror);
    }

    public void setScalingType(RendererCommon.ScalingType scalingType) {
        // Here the scaling type also decides the fixed surface size: every type except
        // SCALE_ASPECT_FILL turns it on. WebRTC's SurfaceViewRenderer instead sets this flag
        // through setEnableHardwareScaler, and its setScalingType only changes how the view
        // measures itself.
        enableFixedSize = scalingType != RendererCommon.ScalingType.SCALE_ASPECT_FILL;
        requestLayout();
    }

    public void setFpsReduction(float fps) {
        e.setFpsReduction(fps);
    }

    @Override
    public void onFrame(VideoFrame frame) {
        e.onFrame(frame);
    }

    /** Fixes the surface to the frame's aspect within the view, when a fixed size is wanted. */
    public void updateSurfaceSize() {
        if (enableFixedSize && h != 0 && i != 0 && getWidth() != 0 && getHeight() != 0) {
            float layoutAspectRatio = getWidth() / (float) getHeight();
            float frameAspectRatio = h / (float) i;
            int drawnFrameWidth;
            int drawnFrameHeight;
            if (frameAspectRatio > layoutAspectRatio) {
                drawnFrameWidth = (int) (i * layoutAspectRatio);
                drawnFrameHeight = i;
            } else {
                drawnFrameWidth = h;
                drawnFrameHeight = (int) (h / layoutAspectRatio);
            }
            int width = Math.min(getWidth(), drawnFrameWidth);
            int height = Math.min(getHeight(), drawnFrameHeight);
            if (width != surfaceWidth || height != surfaceHeight) {
                surfaceWidth = width;
                surfaceHeight = height;
                getHolder().setFixedSize(width, height);
            }
        } else {
            surfaceWidth = 0;
            surfaceHeight = 0;
            getHolder().setSizeFromLayout();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        e.createEglSurface(holder.getSurface());
        surfaceWidth = 0;
        surfaceHeight = 0;
        updateSurfaceSize();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        e.releaseEglSurface();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {}

    @Override
    public void onFirstFrameRendered() {
        if (rendererEvents != null) {
            rendererEvents.onFirstFrameRendered();
        }
    }

    @Override
    public void onFrameResolutionChanged(int videoWidth, int videoHeight, int rotation) {
        if (rendererEvents != null) {
            rendererEvents.onFrameResolutionChanged(videoWidth, videoHeight, rotation);
        }
        int rotatedWidth = rotation == 0 || rotation == 180 ? videoWidth : videoHeight;
        int rotatedHeight = rotation == 0 || rotation == 180 ? videoHeight : videoWidth;
        post(() -> {
            h = rotatedWidth;
            i = rotatedHeight;
            updateSurfaceSize();
            requestLayout();
        });
    }

    private String resourceName() {
        try {
            return getResources().getResourceEntryName(getId());
        } catch (Resources.NotFoundException e) {
            return "";
        }
    }
}
