// Stand-in for ExoPlayer's Tracks (ExoPlayer is not served here), for the copy ComparableBundle: the
// track groups (EntryTable) a selection was made from.
package app.core;

import java.util.Collections;
import java.util.List;

public final class Registry {
    public final List groups;

    public Registry(List groups) {
        this.groups = Collections.unmodifiableList(groups);
    }
}
