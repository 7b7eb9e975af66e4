package app.core;

/**
 * A size callback that a target answers once it knows the width and height to load at.
 */
public interface RequestSizeHandler extends Tag2 {
    void onSizeReady(int width, int height);
}
