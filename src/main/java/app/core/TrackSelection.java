package app.core;

import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Which tracks a player plays (its track selection parameters): overrides by group, the track
 * types turned off, and the text selection flags ignored. Immutable; TrackSelectionBuilder makes a
 * changed copy.
 */
public final class TrackSelection {
    public static final TrackSelection DEFAULT = new TrackSelection(new TrackSelectionBuilder(null));
    /** Overrides by their group (EntryTable to TrackSelectionOverride). */
    public final Map groups;
    public final Set disabledTypes;
    public final int ignoredTextFlags;
    /** The viewport video tracks are fitted to (unbounded), and whether it may turn. */
    public final int targetWidth = Integer.MAX_VALUE;
    public final int targetHeight = Integer.MAX_VALUE;
    public final boolean allowSwap = true;

    public TrackSelection(TrackSelectionBuilder builder) {
        groups = Collections.unmodifiableMap(new LinkedHashMap(builder.groups));
        disabledTypes = Collections.unmodifiableSet(new HashSet(builder.disabledTypes));
        ignoredTextFlags = builder.mode;
    }
}
