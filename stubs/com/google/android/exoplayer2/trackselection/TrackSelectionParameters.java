// Stand-in for ExoPlayer (com.google.android.exoplayer2.trackselection.TrackSelectionParameters):
// which tracks to play; MediaPlayer plays the file's default tracks.
package com.google.android.exoplayer2.trackselection;

public final class TrackSelectionParameters {
    public static final TrackSelectionParameters DEFAULT = new TrackSelectionParameters(Integer.MAX_VALUE, Integer.MAX_VALUE);
    public final int maxVideoWidth;
    public final int maxVideoHeight;

    public TrackSelectionParameters(int maxVideoWidth, int maxVideoHeight) {
        this.maxVideoWidth = maxVideoWidth;
        this.maxVideoHeight = maxVideoHeight;
    }
}
