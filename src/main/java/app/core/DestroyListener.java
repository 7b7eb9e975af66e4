package app.core;

/**
 * Told when the lifecycle it watches is destroyed.
 */
public interface DestroyListener {
    void onDestroy();
}
