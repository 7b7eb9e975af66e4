// Stand-in for WebRTC (org.webrtc): the drawer of frames on a GL surface. The stand-in has no GL
// program to build or free; it only knows whether it was released.
package org.webrtc;

public class GlRectDrawer implements RendererCommon.GlDrawer {
    boolean released;

    @Override
    public void release() {
        released = true;
    }
}
