// Stand-in for ExoPlayer's SeekMap.SeekPoints (ExoPlayer is not served here), for the copy
// SteppedSeekMap: the seek point at or before a time, and the one after it (the same one when the
// time is matched exactly or nothing better is known).
package app.core;

public final class ValuePair {
    public final Endpoint first;
    public final Endpoint second;

    public ValuePair(Endpoint first, Endpoint second) {
        this.first = first;
        this.second = second;
    }
}
