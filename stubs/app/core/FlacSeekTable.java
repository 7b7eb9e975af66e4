// Stand-in for ExoPlayer's FlacStreamMetadata.SeekTable (ExoPlayer is not served here), for the copy
// IndexSeekMap (the FLAC-in-Ogg seeker), which the first commit named GifFrameCache, a name that in
// this build holds a cache's metadata changes: the SEEKTABLE block's seek points, as the positions
// (sample numbers) that the seeker searches for a target.
package app.core;

public final class FlacSeekTable {
    /** The seek points' sample numbers, ascending. */
    public final long[] offsets;

    public FlacSeekTable(long[] offsets) {
        this.offsets = offsets;
    }
}
