package app.core;

/**
 * Told each time a Remote Config value is read: the key and the configuration it was read from.
 */
public interface ConfigUpdateListener {
    void onValueRead(String key, Object container);
}
