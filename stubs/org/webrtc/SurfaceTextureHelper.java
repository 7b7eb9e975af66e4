// Stand-in for WebRTC (org.webrtc): the thread that camera frames arrive on, with the texture size
// they come in. The stand-in makes no GL texture, so no frames come from it.
package org.webrtc;

import android.os.Handler;
import android.os.HandlerThread;

public class SurfaceTextureHelper {
    private final Handler handler;
    private int textureWidth;
    private int textureHeight;

    private SurfaceTextureHelper(Handler handler) {
        this.handler = handler;
    }

    public static SurfaceTextureHelper create(String threadName, EglBase.Context sharedContext) {
        HandlerThread thread = new HandlerThread(threadName);
        thread.start();
        return new SurfaceTextureHelper(new Handler(thread.getLooper()));
    }

    public Handler getHandler() {
        return handler;
    }

    /** Sets the size that frames of the texture are given, on the helper's thread. */
    public void setTextureSize(int textureWidth, int textureHeight) {
        if (textureWidth <= 0 || textureHeight <= 0) {
            throw new IllegalArgumentException("Texture size must be positive: " + textureWidth + "x" + textureHeight);
        }
        handler.post(() -> setTextureSizeInternal(this, textureWidth, textureHeight));
    }

    /** The setTextureSize task. */
    public static void setTextureSizeInternal(SurfaceTextureHelper helper, int textureWidth, int textureHeight) {
        helper.textureWidth = textureWidth;
        helper.textureHeight = textureHeight;
    }

    public void dispose() {
        handler.post(() -> handler.getLooper().quit());
    }
}
