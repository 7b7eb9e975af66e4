package app.core;

import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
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
    /** Audio: the preferred languages and MIME types (earlier first) and role flags (none here). */
    public final List preferredLanguages = Collections.emptyList();
    public final List preferredLabels = Collections.emptyList();
    public final int preferredRoleFlags = 0;
    /** Audio limits (unbounded): bitrate, channel count, and whether channels go by the device. */
    public final int maxBitrate = Integer.MAX_VALUE;
    public final int maxWidth = Integer.MAX_VALUE;
    public final boolean channelCountConstrained = true;
    /** A track past the renderer's capabilities, or past the limits, may still be picked. */
    public final boolean allowRoleFlagMatch = true;
    public final boolean allowAnyTrack = true;
    public final boolean forceHighestBitrate = false;
    public final boolean forceLowestBitrate = false;
    /** Adaptive selections in more than one renderer at once. */
    public final boolean allowCaptionFallback = false;
    /** Audio adaptation across channel counts, MIME types, sample rates and decoders. */
    public final boolean ignoreWidth = false;
    public final boolean ignoreLanguage = false;
    public final boolean ignoreHeight = false;
    public final boolean ignoreFlags = false;

    public TrackSelection(TrackSelectionBuilder builder) {
        groups = Collections.unmodifiableMap(new LinkedHashMap(builder.groups));
        disabledTypes = Collections.unmodifiableSet(new HashSet(builder.disabledTypes));
        ignoredTextFlags = builder.mode;
    }
}
