/*
 * Holds CloseableTagStore values in a map and tears them all down in one pass. closeAll marks each
 * store closed and closes every Closeable among its tags while holding the lock of the tags
 * object. It then clears the store and finally empties the map.
 */
package app.core;

import java.io.Closeable;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;

public final class ClosableCache {
    public final HashMap entries = new HashMap();

    public final void closeAll() {
        Iterator it = this.entries.values().iterator();
        while (it.hasNext()) {
            CloseableTagStore closeableTagStore = (CloseableTagStore) it.next();
            closeableTagStore.closed = true;
            Object obj = closeableTagStore.tags;
            if (obj != null) {
                synchronized (obj) {
                    Iterator it2 = closeableTagStore.tags.values().iterator();
                    while (it2.hasNext()) {
                        Object next = it2.next();
                        if (next instanceof Closeable) {
                            try {
                                ((Closeable) next).close();
                            } catch (IOException e) {
                                // An IOException from any tag is rethrown unchecked. That ends the
                                // pass, so later stores and the map are left as they were.
                                throw new RuntimeException(e);
                            }
                        }
                    }
                }
            }
            closeableTagStore.clear();
        }
        this.entries.clear();
    }
}
