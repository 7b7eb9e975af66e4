// Stand-in for ExoPlayer's ExoTrackSelection (ExoPlayer is not served here), for the copy
// ComparableBundle: the tracks of one group that a renderer was given. Two are equal when they name
// the same group and the same tracks.
package app.core;

import java.util.Arrays;

public final class Descriptor {
    private final EntryTable group;
    private final int[] tracks;

    public Descriptor(EntryTable group, int... tracks) {
        this.group = group;
        this.tracks = tracks;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Descriptor)) {
            return false;
        }
        Descriptor other = (Descriptor) o;
        return group == other.group && Arrays.equals(tracks, other.tracks);
    }

    @Override
    public int hashCode() {
        return 31 * System.identityHashCode(group) + Arrays.hashCode(tracks);
    }
}
