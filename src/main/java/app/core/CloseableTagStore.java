package app.core;

import java.io.Closeable;
import java.io.IOException;
import java.util.HashMap;

/**
 * The store where values can be saved for future access.
 */
public abstract class CloseableTagStore {

    public final HashMap tags = new HashMap();

    public volatile boolean closed = false;

    /**
     * If the key doesn't already exist, adds the closeable
     *
     * @param closeable     a closeable to add
     */
    public final void addCloseable(Object closeable) {
        Object oldCloseable;
        // Locking on the map makes the check and the put one step, so concurrent callers all end
        // up with the first stored value.
        synchronized (tags) {
            oldCloseable = tags.get("androidx.lifecycle.savedstate.vm.tag");
            if (oldCloseable == null) {
                tags.put("androidx.lifecycle.savedstate.vm.tag", closeable);
            }

        }
        // The stored value is the one that gets closed, which is not always the argument.
        Object resultCloseable = oldCloseable != null ? oldCloseable : closeable;
        // a store that is already closed closes the value right away
        if (closed && resultCloseable instanceof Closeable) {
            try {
                ((Closeable)resultCloseable).close();
            } catch (IOException e) {
                // IOException is rethrown unchecked.
                throw new RuntimeException(e);
            }
        }
    }

    public abstract void clear();
}
