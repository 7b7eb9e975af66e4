package app.core;

import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * A changed copy of a TrackSelection: starts from the given one (or the defaults) and builds a new
 * one with `new TrackSelection(builder)`.
 */
public final class TrackSelectionBuilder {
    public final Map groups = new LinkedHashMap();
    public final Set disabledTypes = new HashSet();
    /** The text selection flags to ignore. */
    public int mode;

    public TrackSelectionBuilder(TrackSelection from) {
        if (from != null) {
            groups.putAll(from.groups);
            disabledTypes.addAll(from.disabledTypes);
            mode = from.ignoredTextFlags;
        }
    }

    /** Drops the overrides of one track type, so the player picks those tracks again. */
    public void setType(int type) {
        Iterator iterator = groups.values().iterator();
        while (iterator.hasNext()) {
            if (((TrackSelectionOverride) iterator.next()).type == type) {
                iterator.remove();
            }
        }
    }

    /** Turns a track type back on. */
    public void enableType(int type) {
        disabledTypes.remove(type);
    }

    /** The override replaces any other of its track type. */
    public void addTrack(TrackSelectionOverride override) {
        setType(override.type);
        groups.put(override.group, override);
    }
}
