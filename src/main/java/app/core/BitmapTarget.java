/*
 * Receives a loaded image as a Bitmap and hands it to a Handler. onResourceReady keeps the bitmap
 * in resource and sends a message with what 1 and this target as its object. A failed load clears
 * resource. getSize answers the size callback with Integer.MIN_VALUE for both sides, and the
 * request is kept only through setRequest and getRequest.
 */
package app.core;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

public final class BitmapTarget implements LifecycleObserver {
    public Job2 request;
    public Bitmap resource;

    public final int width = Integer.MIN_VALUE;

    public final int height = Integer.MIN_VALUE;

    public final Handler handler;
    public final int messageWhat;
    public final long delayMillis;

    public BitmapTarget(Handler handler, int what, long delayMillis) {
        // Both sides are fixed at Integer.MIN_VALUE, so this check sees the same pair on every
        // construction; the handler, what and delay are stored only after it passes.
        if (!SizeValidator.isValid(Integer.MIN_VALUE, Integer.MIN_VALUE)) {
            throw new IllegalArgumentException(
                    "Width and height must both be > 0 or Target#SIZE_ORIGINAL, but given width: "
                            + Integer.MIN_VALUE + " and height: " + Integer.MIN_VALUE);
        }

        this.handler = handler;
        this.messageWhat = what;
        this.delayMillis = delayMillis;
    }

    /**
     * The callback must be a RequestSizeHandler, or the cast throws ClassCastException; it gets
     * Integer.MIN_VALUE as width and height.
     */
    @Override
    public final void getSize(Tag2 callback) {
        ((RequestSizeHandler) callback).onSizeReady(width, height);
    }

    @Override
    public final void onResourceReady(Object resource) {
        int what = 1;
        // The resource must be a Bitmap; any other type fails this cast before a message is sent.
        this.resource = (Bitmap) resource;
        Message obtainMessage = handler.obtainMessage(what, this);
        // sendMessageAtTime takes an absolute time on the uptime clock, so delayMillis is used
        // here as that time rather than as an offset from now.
        handler.sendMessageAtTime(obtainMessage, delayMillis);
    }

    @Override
    public final void onLoadFailed(Drawable drawable) {
        // A failure drops any earlier bitmap, so a message already queued still carries this
        // target but finds resource null.
        this.resource = null;
    }

    @Override
    public final void onLoadPlaceholder(Drawable drawable) {
    }

    @Override
    public final void onLoadCleared(Drawable drawable) {
    }

    @Override
    public final Job2 getRequest() {
        return request;
    }

    @Override
    public final void setRequest(Job2 request) {
        this.request = request;
    }

    @Override
    public final void onDestroy() {
    }

    @Override
    public final void onLoadStarted() {
    }

    @Override
    public final void onStop() {
    }

    @Override
    public final void removeCallback(Tag2 cb) {
    }
}
