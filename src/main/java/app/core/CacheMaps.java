/*
 * Holds an entries map that is always created and an index map that is created only when v is not
 * 1, so it stays null for 1.
 */
package app.core;

import java.util.HashMap;
import java.util.Map;

public final class CacheMaps {

    public final HashMap entries;

    public Map index;

    public CacheMaps(int v) {
        if (v != 1) {
            entries = new HashMap<>();
            index = new HashMap<>();
        } else {
            entries = new HashMap<>();
        }
    }
}
