// Stand-in for ExoPlayer (com.google.android.exoplayer2.source.ads.AdPlaybackState): the ads of a
// period; the app plays no ads.
package com.google.android.exoplayer2.source.ads;

public final class AdPlaybackState {
    public static final AdPlaybackState NONE = new AdPlaybackState(0);
    public final int adGroupCount;

    public AdPlaybackState(int adGroupCount) {
        this.adGroupCount = adGroupCount;
    }
}
