/*
 * Wraps a font-load callback so that the executor the load ran on is shut down after either
 * outcome is passed on.
 */
package app.core;

import java.util.concurrent.ThreadPoolExecutor;

/** Passes the font load's end on, then shuts down the executor it was loaded on. */
public final class FontLoadCallback implements MetadataLoaderCallback {
    public final MetadataLoaderCallback callback;
    public final ThreadPoolExecutor executor;

    public FontLoadCallback(MetadataLoaderCallback callback, ThreadPoolExecutor executor) {
        this.callback = callback;
        this.executor = executor;
    }

    @Override
    public void onLoaded(Object font) {
        try {
            callback.onLoaded(font);
        } finally {
            // This is in finally, so the executor is shut down even when the wrapped callback
            // throws.
            executor.shutdown();
        }
    }

    @Override
    public void onFailed(Throwable error) {
        try {
            callback.onFailed(error);
        } finally {
            executor.shutdown();
        }
    }
}
