package app.core;

/**
 * Hands back its data ready to be read again from the start: Glide's DataRewinder, under the names
 * the app's copy uses (rewindBuffer for rewindAndGet, clear for cleanup).
 */
public interface DataRewinder extends com.bumptech.glide.load.data.DataRewinder {
    Object rewindBuffer();

    void clear();

    @Override
    default Object rewindAndGet() {
        return rewindBuffer();
    }

    @Override
    default void cleanup() {
        clear();
    }
}
