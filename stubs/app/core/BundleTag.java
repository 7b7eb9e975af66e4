// Stand-in for ExoPlayer's MappingTrackSelector.MappedTrackInfo (ExoPlayer is not served here), for
// the copy ComparableBundle: the information a selection keeps, each renderer's track type.
package app.core;

public final class BundleTag {
    public final int[] rendererTrackTypes;
    public final int rendererCount;

    public BundleTag(int[] rendererTrackTypes) {
        this.rendererTrackTypes = rendererTrackTypes;
        this.rendererCount = rendererTrackTypes.length;
    }
}
