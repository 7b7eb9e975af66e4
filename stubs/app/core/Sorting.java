// Stand-in for the Guava order that ExoPlayer's DefaultTrackSelector compares preference indexes
// with, for the copy TrackCandidate: its chain ranks the greater result as the better track, and a
// lower preference index (an earlier preferred language, locale or label) is the better one, so
// NATURAL is the natural order of ints reversed.
package app.core;

import com.google.common.collect.Ordering;

public final class Sorting {
    public static final Order NATURAL = new Order(Ordering.<Integer>natural().reverse());

    private Sorting() {
    }
}
