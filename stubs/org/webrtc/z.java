// Stand-in for WebRTC (org.webrtc): the frame drawer (shrunk name z). Without GL it draws nothing;
// it counts the frames handed to it and keeps the size of the last one.
package org.webrtc;

public class z {
    int framesDrawn;
    int lastWidth;
    int lastHeight;

    /** Draws a frame with the drawer. */
    public void drawFrame(VideoFrame frame, RendererCommon.GlDrawer drawer) {
        if (drawer == null) {
            throw new IllegalArgumentException("drawer may not be null");
        }
        framesDrawn++;
        lastWidth = frame.getRotatedWidth();
        lastHeight = frame.getRotatedHeight();
    }

    public void release() {
        framesDrawn = 0;
        lastWidth = 0;
        lastHeight = 0;
    }
}
