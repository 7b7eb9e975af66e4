package core;

import android.view.ViewTreeObserver;

/**
 * Keeps the start screen's empty content from being drawn: the window background shows until the
 * screen has decided where to go and finishes.
 */
public final class SplashPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    @Override
    public boolean onPreDraw() {
        return false;
    }
}
