package app.core;

import android.graphics.drawable.Drawable;

/**
 * A load target that also follows its host's lifecycle: the image loader reports a request's
 * progress and result to it, and asks it for the size to load at. BitmapTarget implements it.
 */
public interface LifecycleObserver {
    void getSize(Tag2 callback);

    void removeCallback(Tag2 callback);

    void onLoadStarted();

    void onLoadPlaceholder(Drawable placeholder);

    void onResourceReady(Object resource);

    void onLoadFailed(Drawable error);

    void onLoadCleared(Drawable placeholder);

    Job2 getRequest();

    void setRequest(Job2 request);

    void onStop();

    void onDestroy();
}
